/*
 * Draws NPC entities through the renderers in the client's dispatcher and checks what reaches the
 * output: render types asked of a recording buffer source, and the item draws that the
 * item-in-hand renderer and the item renderer collect in their drawn lists. Entities are created
 * on the client level only, and each drawn list is cleared before the draw it is checked against.
 * The draw helper returns the renderer it used so its layers can be inspected afterwards.
 */
package ixvono.client.render.entity.npcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import standin.Host;

import ixvono.TGEntities;
import ixvono.TGItems;
import ixvono.entities.npcs.AttackHelicopter;
import ixvono.entities.npcs.Ghastling;
import ixvono.entities.npcs.NPCTurret;
import ixvono.entities.npcs.SkeletonSoldier;

/** Every NPC type has its renderer, drawn from the baked model layers down to the draw calls. */
class NPCRenderersTest {

	private final List<RenderType> types = new ArrayList<>();
	private final MultiBufferSource buffers = type -> {
		types.add(type);
		return new BufferBuilder(256);
	};

	@SuppressWarnings("unchecked")
	private <T extends Entity> EntityRenderer<T> draw(T e, float partialTick) {
		types.clear();
		// The renderer is chosen by the entity's own type, so a missing registration fails here.
		EntityRenderer<T> r = (EntityRenderer<T>) Minecraft.m_91087_().getEntityRenderDispatcher().renderers.get(e.m_6095_());
		r.m_7392_(e, 0f, partialTick, new PoseStack(), buffers, 0xF000F0);
		return r;
	}

	@Test
	void npcsAreDrawnWithTheirTextures() {
		Host host = Host.start();
		for (RegistryObject<EntityType<?>> type : TGEntities.ENTITIES.getEntries()) {
			// Unlike the projectile check elsewhere, every registered entity type needs a
			// renderer.
			assertNotNull(Minecraft.m_91087_().getEntityRenderDispatcher().renderers.get(type.get()), type.getId().toString());
		}
		draw(TGEntities.BANDIT.get().create(host.clientLevel), 0f);
		// Other layers may ask for more types, so only the presence of the bandit texture is
		// checked.
		assertTrue(types.contains(RenderType.m_110458_(new ResourceLocation("ixvono", "textures/entity/bandit.png"))));

		// the ghastling shows its shooting face while it attacks
		Ghastling ghast = TGEntities.GHASTLING.get().create(host.clientLevel);
		draw(ghast, 0f);
		// The first type asked for is the body's texture.
		assertEquals(RenderType.m_110458_(new ResourceLocation("minecraft", "textures/entity/ghast/ghast.png")), types.get(0));
		// After event 60 the same ghastling is drawn with the shooting texture.
		ghast.handleEntityEvent((byte) 60);
		draw(ghast, 0f);
		assertEquals(RenderType.m_110458_(new ResourceLocation("minecraft", "textures/entity/ghast/ghast_shooting.png")), types.get(0));

		// the skeleton soldier's held-item layer is the gun-aware one, and the gun is drawn in its hand
		SkeletonSoldier soldier = TGEntities.SKELETON_SOLDIER.get().create(host.clientLevel);
		soldier.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TGItems.PISTOL.get()));
		ItemInHandRenderer hands = Minecraft.m_91087_().f_91063_.f_109055_;
		hands.drawn.clear();
		LivingEntityRenderer<?, ?> r = (LivingEntityRenderer<?, ?>) draw(soldier, 0f);
		// Exactly one in-hand layer, so the gun layer replaced the plain one rather than joining
		// it.
		assertEquals(1, r.layers().stream().filter(l -> l instanceof ItemInHandLayer).count());
		assertInstanceOf(LayerHeldItemTranslateGun.class, r.layers().stream().filter(l -> l instanceof ItemInHandLayer).findFirst().get());
		// The first in-hand draw carries the pistol set in the main hand.
		assertEquals(TGItems.PISTOL.get(), hands.drawn.get(0).stack().m_41720_());
	}

	@Test
	void turretTurnsWithYawAndPitchesTheGun() {
		Host host = Host.start();
		NPCTurret turret = TGEntities.TURRET.get().create(host.clientLevel);
		turret.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TGItems.PISTOL.get()));
		turret.f_20885_ = 90f;
		turret.m_146926_(30f);
		ItemInHandRenderer hands = Minecraft.m_91087_().f_91063_.f_109055_;
		hands.drawn.clear();
		draw(turret, 0f);
		// The pistol goes to the hand renderer's list, so the buffers see only the turret's
		// texture.
		assertEquals(List.of(RenderType.m_110458_(turret.getTexture())), types);
		// hanging (the default facing): the model is flipped, so the barrel points along +x, tilted 30° up
		Vector3f barrel = hands.drawn.get(0).pose().transformDirection(new Vector3f(0, 0, 1));
		// cos 30° ≈ 0.866 along x and sin 30° = 0.5 along y, with nothing left for z.
		assertEquals(Math.cos(Math.toRadians(30)), barrel.x, 1e-5);
		assertEquals(0.5, barrel.y, 1e-5);
		assertEquals(0, barrel.z, 1e-5);
	}

	@Test
	void helicopterRotorSpinsAndCrashes() {
		Host host = Host.start();
		AttackHelicopter heli = TGEntities.ATTACK_HELICOPTER.get().create(host.clientLevel);
		ItemRenderer items = Minecraft.m_91087_().m_91291_();
		items.drawn.clear();
		draw(heli, 0.5f);
		// body, rotor, gun, each its registered model; the rotor turns 24° per tick about the body's up axis
		assertEquals(List.of(RenderAttackHelicopter.MODEL_MAIN, RenderAttackHelicopter.MODEL_ROTOR, RenderAttackHelicopter.MODEL_GUN),
				items.drawn.stream().map(d -> d.model().location()).toList());
		// Game time mod 60 keeps the angle small, and 60 × 24° = 1440° is four whole turns, so the
		// wrap causes no jump; e.g. time 10 gives 24 × 10.5 = 252°.
		float spin = 24f * (host.clientLevel.m_46467_() % 60 + 0.5f);
		// The rotor's pose has to be the body's pose turned about Y by that angle, within 1e-4 per
		// entry.
		Matrix4f expected = new Matrix4f(items.drawn.get(0).pose()).rotateY((float) Math.toRadians(spin));
		assertTrue(expected.equals(items.drawn.get(1).pose(), 1e-4f), items.drawn.get(1).pose().toString());

		// crashing: halfway through the death time the body has dropped 1 model unit (2.5 blocks)
		heli.f_20919_ = 50;
		items.drawn.clear();
		draw(heli, 0f);
		assertEquals(3, items.drawn.size());
		// m31 of the body pose holds the -2.5 drop.
		assertEquals(-2.5f, items.drawn.get(0).pose().m31(), 1e-4);
		// Reset so the helicopter isn't left in the crash state.
		heli.f_20919_ = 0;
	}
}
