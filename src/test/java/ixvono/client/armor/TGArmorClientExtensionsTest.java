/*
 * Renders a skeleton soldier wearing a beret and steam leggings through its entity renderer. A
 * MultiBufferSource records each requested RenderType and hands back a fresh BufferBuilder. The
 * test then inspects the models resolved by ixvono.client.render.armor.TGArmorModels and by the
 * same-package TGArmorModels. The second test clears armorModelRegistry, registers an addon model,
 * and checks that both it and the beret model are found.
 */
package ixvono.client.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import standin.Host;

import ixvono.TGArmors;
import ixvono.TGEntities;
import ixvono.client.models.armor.TGModelBiped;
import ixvono.entities.npcs.SkeletonSoldier;

/** Worn armour is drawn with its key's model, in the wearer's pose, showing only its slot's parts; addons add models. */
class TGArmorClientExtensionsTest {

	@Test
	@SuppressWarnings("unchecked")
	void wornArmourTakesThePoseAndShowsItsSlot() {
		Host host = Host.start();
		SkeletonSoldier soldier = TGEntities.SKELETON_SOLDIER.get().create(host.clientLevel);
		soldier.m_8061_(EquipmentSlot.HEAD, new ItemStack(TGArmors.t2_beret.get()));
		soldier.m_8061_(EquipmentSlot.LEGS, new ItemStack(TGArmors.steam_Leggings.get()));
		// The 45 and -20 set here come back as the beret head's angles in radians.
		soldier.f_20885_ = 45f;
		soldier.m_146926_(-20f);
		List<RenderType> types = new ArrayList<>();
		// Every requested type is recorded; 256 is only the buffer's initial capacity.
		MultiBufferSource buffers = type -> {
			types.add(type);
			return new BufferBuilder(256);
		};
		((EntityRenderer<SkeletonSoldier>) Minecraft.m_91087_().getEntityRenderDispatcher().renderers.get(soldier.m_6095_()))
				.m_7392_(soldier, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
		// both pieces are drawn by the armour models (armour render type), not by the plain inner/outer models
		assertTrue(types.contains(RenderType.m_110431_(new ResourceLocation("textures/models/armor/layer_1.png"))), types.toString());
		assertTrue(types.contains(RenderType.m_110431_(new ResourceLocation("textures/models/armor/layer_2.png"))), types.toString());

		// the beret is drawn from its baked layer (head with the beret's two pieces), in the wearer's pose, hat hidden
		assertNotNull(ixvono.client.render.armor.TGArmorModels.getBaked(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_2, EquipmentSlot.FEET));
		// resolve receives the worn stack, its slot and the baked beret layer, and returns the
		// model to draw.
		HumanoidModel<?> beret = ixvono.client.render.armor.TGArmorModels.resolve(new ItemStack(TGArmors.t2_beret.get()), EquipmentSlot.HEAD,
				ixvono.client.render.armor.TGArmorModels.getBaked(TGArmors.ARMORMODEL_BERET_0, EquipmentSlot.HEAD));
		assertInstanceOf(ixvono.client.render.armor.TGArmorModels.TGHumanoidArmorModel.class, beret);
		// 45° is about 0.7854 rad and −20° about −0.3491 rad, matching the wearer.
		assertEquals((float) Math.toRadians(45), beret.f_102808_.f_104204_, 1e-5);
		assertEquals((float) Math.toRadians(-20), beret.f_102808_.f_104203_, 1e-5);
		// −0.6108652 rad is −35°.
		assertEquals(-0.6108652f, beret.f_102808_.m_171324_("head_c1").f_104205_, 1e-6);
		assertEquals(-8.5f, beret.f_102808_.m_171324_("head_c1").f_104201_);
		assertNotNull(beret.f_102808_.m_171324_("head_c0"));
		assertFalse(beret.f_102809_.f_104207_);

		// The leggings model shows the body and both legs and hides the head, headwear and right
		// arm.
		TGModelBiped legs = TGArmorModels.getArmorModel(TGArmors.ARMORMODEL_STEAM_ARMOR_1).getBiped();
		assertTrue(legs.bipedBody.f_104207_ && legs.bipedRightLeg.f_104207_ && legs.bipedLeftLeg.f_104207_);
		assertFalse(legs.bipedHead.f_104207_ || legs.bipedHeadwear.f_104207_ || legs.bipedRightArm.f_104207_);
	}

	@Test
	void anAddonModelRegisteredBeforeAnyArmourIsDrawnIsFound() {
		Host.start();
		// Nulling the registry returns the class to its state before any armour is drawn; the
		// addon is registered into that state.
		TGArmorModels.armorModelRegistry = null;
		TGModelBiped addon = new TGModelBiped();
		TGArmorModels.registerArmorModel(new ResourceLocation("addon", "suit"), addon);
		// The addon model is found by its key, and the beret model still resolves afterwards.
		assertSame(addon, TGArmorModels.getArmorModel(new ResourceLocation("addon", "suit")).getBiped());
		assertNotNull(TGArmorModels.getArmorModel(TGArmors.ARMORMODEL_BERET_0));
	}
}
