/*
 * Fills TGRenderRegistry with item renderers for the guns, the two press machines and the turret;
 * TGItemRenderer later looks them up by item. Each register call resolves its item through get(),
 * so init can only run once those items exist. Guns wrap a model in RenderGunBase or
 * RenderGunBase90 and are tuned by chained setters: base translation and scale, GUI scale, muzzle
 * effect and its third-person position, recoil animation, and five x, y, z transform-translation
 * rows. The machine items pair a model with their block texture, and the turret item uses its own
 * renderer.
 */
package ixvono.client.render;

import net.minecraft.resources.ResourceLocation;

import ixvono.TGItems;
import ixvono.client.TGRenderRegistry;
import ixvono.client.models.guns.ModelBlasterRifle;
import ixvono.client.models.guns.ModelBoltaction;
import ixvono.client.models.guns.ModelCombatShotgun;
import ixvono.client.models.guns.ModelLMG;
import ixvono.client.models.guns.ModelLaserPistol;
import ixvono.client.models.guns.ModelM4;
import ixvono.client.models.guns.ModelPistol;
import ixvono.client.models.guns.ModelThompson;
import ixvono.client.models.machines.ModelAmmoPress;
import ixvono.client.models.machines.ModelMetalPress;
import ixvono.client.render.fx.TGScreenEffect;
import ixvono.client.render.item.GunAnimation;
import ixvono.client.render.item.RenderGunBase;
import ixvono.client.render.item.RenderGunBase90;
import ixvono.client.render.item.RenderMachineItem;
import ixvono.client.render.item.RenderTurretBaseItem;

public class TGItemRenderers {

	/**
	 * Registers the bullet guns' renderers, then the shotgun's, sniper rifle's and energy guns', then the machine items'.
	 */
	public static void init() {
		registerBulletGuns();
		registerShotgunsAndEnergyGuns();
		// The machine items reuse the block textures under textures/block and are drawn through a
		// shared RenderMachineItem with their own model.
		TGRenderRegistry.register(TGItems.AMMO_PRESS.get(), new RenderMachineItem(new ModelAmmoPress(), new ResourceLocation("ixvono", "textures/block/ammo_press.png")));
		TGRenderRegistry.register(TGItems.METAL_PRESS.get(), new RenderMachineItem(new ModelMetalPress(), new ResourceLocation("ixvono", "textures/block/metal_press.png")));
		// The turret item's renderer takes no model or texture arguments here, unlike the machine
		// items.
		TGRenderRegistry.register(TGItems.TURRET.get(), new RenderTurretBaseItem());
	}

	/** The bullet guns' renderers: assault rifle, machine gun, SMG and pistol. */
	private static void registerBulletGuns() {
		// Parts: body and magazine; the pistol also has its slide.
		TGRenderRegistry.register(TGItems.M4.get(), new RenderGunBase(new ModelM4(), 2)
				.setBaseTranslation(0.03125F, -0.1F, 0F).setGUIScale(0.35F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_RIFLE, 0F, 0.180F, -1.290F, 0.75F, 0F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.1F, 4F)
				.setTransformTranslations(new float[][] { { 0F, 0F, -.05F }, { 0F, .01F, -.1F }, { 0F, 0F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.13F, -1.0F));
		// Uses the M4's base translation and GUI scale, but with far smaller recoil values (0.01
		// and 2 against 0.1 and 4) and a muzzle effect further forward, at z -1.5 against -1.29.
		TGRenderRegistry.register(TGItems.LMG.get(), new RenderGunBase(new ModelLMG(), 2)
				.setBaseTranslation(0.03125F, -0.1F, 0F).setGUIScale(0.35F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_RIFLE, 0F, 0.210F, -1.500F, 0.78F, 0F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.01F, 2F)
				.setTransformTranslations(new float[][] { { 0F, .02F, -.09F }, { 0F, 0F, -.06F }, { .05F, -.03F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.14F, -1.02F));
		// The only gun here set up with neither a recoil animation nor transform translations.
		TGRenderRegistry.register(TGItems.THOMPSON.get(), new RenderGunBase90(new ModelThompson(), 2)
				.setBaseTranslation(0F, -0.2F, -0.06875F).setGUIScale(0.45F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_RIFLE, 0F, 0.140F, -0.750F, 0.55F, 0F)
				.setMuzzleFXPos3P(0.1F, -0.59F));
		// Passes 3 as its second constructor argument where the other bullet guns pass 2, and is
		// the only bullet gun enlarged with a base scale of 1.2.
		TGRenderRegistry.register(TGItems.PISTOL.get(), new RenderGunBase(new ModelPistol(), 3)
				.setBaseTranslation(0.03125F, -0.3F, -0.4F).setBaseScale(1.2F).setGUIScale(0.9F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_GUN, .03F, 0.200F, -0.500F, 0.55F, -.03F)
				.setTransformTranslations(new float[][] { { 0F, .09F, -.02F }, { 0F, -.03F, 0F }, { .02F, -.08F, 0F }, { .02F, -.08F, 0F }, { 0F, 0F, 0F } })
				.setRecoilAnim(GunAnimation.genericRecoil, 0.025F, 12F)
				.setMuzzleFXPos3P(0.07F, -0.26F));
	}

	/** The shotgun's, the scoped sniper rifle's and the energy guns' renderers. */
	private static void registerShotgunsAndEnergyGuns() {
		// Parts: body and pump or bolt; the energy guns are one piece.
		TGRenderRegistry.register(TGItems.COMBATSHOTGUN.get(), new RenderGunBase90(new ModelCombatShotgun(), 2)
				.setBaseTranslation(0F, -0.2F, -0.0375F).setGUIScale(0.45F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_GUN, 0F, 0.210F, -0.910F, 0.75F, 0F)
				.setTransformTranslations(new float[][] { { 0F, .03F, 0F }, { 0F, -.01F, -.1F }, { .05F, 0F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.12F, -0.81F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.3F, 15F));
		// The only gun given a scope overlay and a scope recoil animation, and it sets no plain
		// setRecoilAnim; its base scale of 1.35 is the largest here.
		TGRenderRegistry.register(TGItems.BOLTACTION.get(), new RenderGunBase90(new ModelBoltaction(), 2)
				.setBaseTranslation(0F, -0.2F, -0.0375F).setBaseScale(1.35F).setGUIScale(0.35F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_GUN, 0F, 0.210F, -1.480F, 0.9F, 0F)
				.setTransformTranslations(new float[][] { { 0F, -.02F, -.09F }, { 0F, -.04F, -.11F }, { .1F, -.08F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.025F } })
				.setMuzzleFXPos3P(0.12F, -1.13F)
				.setScope(TGScreenEffect.SNIPER_SCOPE)
				.setScopeRecoilAnim(GunAnimation.scopeRecoil, 0.2F, 2F));
		// The energy guns pass 1 as the constructor's count argument and use the laser muzzle
		// effect.
		TGRenderRegistry.register(TGItems.BLASTERRIFLE.get(), new RenderGunBase(new ModelBlasterRifle(), 1)
				.setBaseTranslation(0.03125F, -0.1F, 0F).setBaseScale(0.9F).setGUIScale(0.45F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_LASER, 0F, 0.240F, -0.930F, 0.75F, 0F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.1F, 4F)
				.setTransformTranslations(new float[][] { { 0F, .11F, -.2F }, { 0F, 0F, -.04F }, { 0F, 0F, .03F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.09F, -0.57F));
		// Copies the pistol's translation, base scale, muzzle offsets and transform rows, but uses
		// a laser muzzle, a GUI scale of 0.7 against 0.9, and half the pistol's recoil values
		// (0.0125 and 6 against 0.025 and 12).
		TGRenderRegistry.register(TGItems.LASERPISTOL.get(), new RenderGunBase(new ModelLaserPistol(), 1)
				.setBaseTranslation(0.03125F, -0.3F, -0.4F).setBaseScale(1.2F).setGUIScale(0.7F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_LASER, .03F, 0.200F, -0.500F, 0.55F, -.03F)
				.setTransformTranslations(new float[][] { { 0F, .09F, -.02F }, { 0F, -.03F, 0F }, { .02F, -.08F, 0F }, { .02F, -.08F, 0F }, { 0F, 0F, 0F } })
				.setRecoilAnim(GunAnimation.genericRecoil, 0.0125F, 6F)
				.setMuzzleFXPos3P(0.07F, -0.26F));
	}

}
