/*
 * Checks that items are drawn by their registered custom renderers, reached through each item's
 * own client extension. A recording MultiBufferSource collects every RenderType a draw asks for,
 * so most checks compare that list with the RenderType that tex builds for the expected texture.
 * The gun test swaps the M4 renderer for one wrapping a recording model, starts shots through
 * TGClientAnimState between draws, and puts the stock renderer back afterward. The other tests
 * start the shared Host, then draw addon guns, armour, shield and machine stacks or query an item
 * property.
 */
package ixvono.client.render.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;
import standin.EventBus;
import standin.Host;

import ixvono.TGArmors;
import ixvono.TGItems;
import ixvono.api.addon.IxvonoAddons;
import ixvono.api.addon.TGGunModel;
import ixvono.api.addon.client.TGAddonClientSetup;
import ixvono.client.TGClientAnimState;
import ixvono.client.TGRenderRegistry;
import ixvono.client.armor.TGArmorModels;
import ixvono.client.models.ModelMultipart;
import ixvono.client.models.armor.TGModelBiped;
import ixvono.client.models.guns.ModelCombatShotgun;
import ixvono.client.models.guns.ModelM4;
import ixvono.client.render.tileentities.RenderTurretBase;
import ixvono.items.guns.GenericGun;

/** Items are drawn by their custom renderers, reached the way the game reaches them. */
class ItemRenderersTest {

	/**
	 * Render types requested during the current draw, in order; draw clears it first and returns a
	 * copy, so a later draw cannot change a list a test already holds.
	 */
	private final List<RenderType> types = new ArrayList<>();
	/**
	 * Records the requested type and hands back a new BufferBuilder of capacity 256 each time, so
	 * vertices have somewhere to go but are never inspected.
	 */
	private final MultiBufferSource buffers = type -> {
		types.add(type);
		return new BufferBuilder(256);
	};

	/** Draws the stack through the item's own client extension; returns the render types asked for. */
	private List<RenderType> draw(ItemStack stack, ItemDisplayContext ctx) {
		types.clear();
		// initializeClient reports the extension through a callback; the one-element array lets
		// the lambda store it, since a local captured by a lambda must be effectively final.
		IClientItemExtensions[] ext = new IClientItemExtensions[1];
		stack.m_41720_().initializeClient(e -> ext[0] = e);
		// Calls the custom renderer directly with a fresh PoseStack and the recording buffers; if
		// the item reported no extension, ext[0] stays null and this throws.
		ext[0].getCustomRenderer().m_108829_(stack, ctx, new PoseStack(), buffers, 0xF000F0, 0);
		return new ArrayList<>(types);
	}

	/**
	 * Builds the expected RenderType for a texture path under the ixvono namespace.
	 */
	private static RenderType tex(String path) {
		return RenderType.m_110458_(new ResourceLocation("ixvono", path));
	}

	@Test
	void gunsAreDrawnWithTheirModelTextureAndRecoil() throws InterruptedException {
		Host host = Host.start();
		// The stock renderer is kept so the finally block can put it back after the swap below.
		RenderItemBase m4 = (RenderItemBase) TGRenderRegistry.get(TGItems.M4.get());
		assertInstanceOf(ModelM4.class, m4.getModel());
		// The M4 is drawn in two parts, so the recording model below sees two render calls per
		// draw.
		assertEquals(2, m4.getParts());
		assertInstanceOf(RenderGunBase90.class, TGRenderRegistry.get(TGItems.THOMPSON.get()));
		assertTrue(((RenderGunBase) TGRenderRegistry.get(TGItems.BOLTACTION.get())).hasScopeTexture());
		// A GUI draw asks for exactly one render type, that of the M4 texture.
		assertEquals(List.of(tex("textures/guns/m4.png")), draw(new ItemStack(TGItems.M4.get()), ItemDisplayContext.GUI));

		// the mesh gets each part with the ammo left and the animation progress of the holder
		List<Object[]> calls = new ArrayList<>();
		ModelMultipart recorder = new ModelMultipart() {
			@Override
			public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, LivingEntity entity, float limbSwing, float limbSwingAmount,
					float ageInTicks, float netHeadYaw, float headPitch, float scale, int ammoLeft, float reload, ItemDisplayContext ctx, int part, float fire, float charge) {
				// The pose matrix is copied at call time, so the later comparison sees each pose
				// as it was during that call and not whatever the stack holds afterward.
				calls.add(new Object[] { part, ammoLeft, fire, new Matrix4f(pose.m_85850_().m_252922_()) });
			}
		};
		try {
			// Replaces the M4 renderer with one built on the recorder and a recoil animation;
			// every M4 draw in this test goes through it.
			TGRenderRegistry.register(TGItems.M4.get(), new RenderGunBase(recorder, 2).setRecoilAnim(GunAnimation.genericRecoil, 0.5f, 20f));
			ItemStack gun = new ItemStack(TGItems.M4.get());
			// Ammo is stored as a short under the ammo tag; the renderer passes it on as ammoLeft,
			// as the 7 checked below shows.
			gun.m_41784_().m_128376_("ammo", (short) 7);
			// an ended shot leaves the gun at rest
			TGClientAnimState.startFire(host.clientPlayer.m_19879_(), false, 1);
			Thread.sleep(5);
			draw(gun, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
			// One draw gives two calls, parts 0 and 1, in that order.
			assertEquals(2, calls.size());
			assertEquals(1, calls.get(1)[0]);
			assertEquals(7, calls.get(0)[1]);
			assertEquals(0f, calls.get(0)[2]);
			// A longer shot started now is still under way when drawn 30 ms later.
			TGClientAnimState.startFire(host.clientPlayer.m_19879_(), false, 300);
			Thread.sleep(30);
			draw(gun, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
			// Index 2 is part 0 of the second draw: its fire progress is above zero and its pose
			// differs from the rest pose recorded at index 0, which shows the recoil being
			// applied.
			assertTrue((float) calls.get(2)[2] > 0f);
			assertNotEquals(calls.get(0)[3], calls.get(2)[3]);
		} finally {
			TGRenderRegistry.register(TGItems.M4.get(), m4);
		}
	}

	@Test
	void animationRisesToTheKickAndEasesBack() {
		// The checked points fit a linear rise from 0 to 1 up to the kick point given as the
		// second argument, then a linear fall to 0 at 1: 0.05 / 0.1 = 0.5, and (1 - 0.55) / (1 -
		// 0.1) = 0.5.
		assertEquals(0f, GunAnimation.amount(0f, 0.1f));
		assertEquals(0.5f, GunAnimation.amount(0.05f, 0.1f), 1e-6);
		assertEquals(1f, GunAnimation.amount(0.1f, 0.1f), 1e-6);
		assertEquals(0.5f, GunAnimation.amount(0.55f, 0.1f), 1e-6);
		assertEquals(0f, GunAnimation.amount(1f, 0.1f));
	}

	@Test
	void addonGunsTakeTheStockMeshWithTheCoreGunsPartCount() {
		Host.start();
		// A namespace used only for the addon gun this test registers.
		DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "testrender");
		RegistryObject<GenericGun> shotgun = IxvonoAddons.gun("shotgun").model(TGGunModel.SHOTGUN).register(items);
		EventBus bus = new EventBus("testrender");
		items.register(bus);
		// Posting the RegisterEvent to the bus the DeferredRegister listens on fills the registry
		// object, so shotgun.get() works below.
		bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
		try {
			TGAddonClientSetup.registerAddonGunRenderers();
		} finally {
			// The visual entry is removed even if setup throws, so later calls to
			// registerAddonGunRenderers do not pick up this test's gun.
			IxvonoAddons.gunVisuals().removeIf(v -> v.gun == shotgun);
		}
		RenderGunBase90 r = assertInstanceOf(RenderGunBase90.class, TGRenderRegistry.get(shotgun.get()));
		assertInstanceOf(ModelCombatShotgun.class, r.getModel());
		// The addon gun takes its part count from the core combat shotgun's renderer.
		assertEquals(((RenderItemBase) TGRenderRegistry.get(TGItems.COMBATSHOTGUN.get())).getParts(), r.getParts());
	}

	@Test
	void armourItemsShowTheirSlotOfTheWornModel() {
		Host.start();
		// Drawing the leggings uses the steam armour texture and leaves the worn model set up for
		// the leg slot, as the flags below show.
		assertEquals(List.of(tex("textures/models/armor/steam_armor.png")), draw(new ItemStack(TGArmors.steam_Leggings.get()), ItemDisplayContext.GUI));
		TGModelBiped legs = TGArmorModels.getArmorModel(TGArmors.ARMORMODEL_STEAM_ARMOR_1).getBiped();
		assertTrue(legs.bipedLeftLeg.f_104207_);
		assertFalse(legs.bipedHead.f_104207_);
		// The helmet draw then switches the power armour model to show its head.
		assertEquals(List.of(tex("textures/models/armor/powerarmor_mk2_darkgrey.png")), draw(new ItemStack(TGArmors.t4_power_Helmet.get()), ItemDisplayContext.GUI));
		assertTrue(TGArmorModels.getArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_0).getBiped().bipedHead.f_104207_);
	}

	@Test
	void shieldsDrawTheirCamoAndBlockWhileInUse() {
		Host host = Host.start();
		ItemStack shield = new ItemStack(TGArmors.riot_shield.get());
		// Camo index 2 picks the dark green texture.
		shield.m_41784_().m_128344_("camo", (byte) 2);
		assertEquals(List.of(tex("textures/armors/riot_shield_darkgreen.png")), draw(shield, ItemDisplayContext.GUI));

		var blocking = ItemProperties.getProperty(TGArmors.riot_shield.get(), new ResourceLocation("blocking"));
		ItemStack before = host.clientPlayer.m_21205_();
		try {
			host.clientPlayer.m_21008_(InteractionHand.MAIN_HAND, shield);
			// With no entity, or with a holder that is not using the item, the property is 0.
			assertEquals(0f, blocking.unclampedCall(shield, host.clientLevel, null, 0));
			assertEquals(0f, blocking.unclampedCall(shield, host.clientLevel, host.clientPlayer, 0));
			host.clientPlayer.m_6672_(InteractionHand.MAIN_HAND);
			assertEquals(1f, blocking.unclampedCall(shield, host.clientLevel, host.clientPlayer, 0));
			// A copy of the stack reads 0 even while the original is in use, so equal contents
			// alone do not count as blocking.
			assertEquals(0f, blocking.unclampedCall(shield.m_41777_(), host.clientLevel, host.clientPlayer, 0));
		} finally {
			// Ends the use started above and restores the held stack, because every test here
			// shares the same client player.
			host.clientPlayer.m_5810_();
			host.clientPlayer.m_21008_(InteractionHand.MAIN_HAND, before);
		}
	}

	@Test
	void machineItemsAreDrawn() {
		Host.start();
		// Machine items draw with their block texture; the turret uses RenderTurretBase's default
		// texture.
		assertEquals(List.of(tex("textures/block/ammo_press.png")), draw(new ItemStack(TGItems.AMMO_PRESS.get()), ItemDisplayContext.GUI));
		assertEquals(List.of(RenderType.m_110458_(RenderTurretBase.DEFAULT_TEXTURE)), draw(new ItemStack(TGItems.TURRET.get()), ItemDisplayContext.GUI));
	}
}
