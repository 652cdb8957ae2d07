package ixvono.client.render;

import ixvono.TGItems;
import ixvono.client.TGRenderRegistry;
import ixvono.client.models.guns.ModelBlasterRifle;
import ixvono.client.models.guns.ModelBoltaction;
import ixvono.client.models.guns.ModelCombatShotgun;
import ixvono.client.models.guns.ModelLaserPistol;
import ixvono.client.render.fx.TGScreenEffect;
import ixvono.client.render.item.GunAnimation;
import ixvono.client.render.item.RenderGunBase;
import ixvono.client.render.item.RenderGunBase90;

/** The shotgun's, the scoped sniper rifle's and the energy guns' renderers. */
public final class TGGunRenderersPart2 {

	private TGGunRenderersPart2() {
	}

	public static void register() {
		// Parts: body and pump or bolt; the energy guns are one piece.
		TGRenderRegistry.register(TGItems.COMBATSHOTGUN.get(), new RenderGunBase90(new ModelCombatShotgun(), 2)
				.setBaseTranslation(0F, -0.2F, -0.0375F).setGUIScale(0.45F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_GUN, 0F, 0.210F, -0.910F, 0.75F, 0F)
				.setTransformTranslations(new float[][] { { 0F, .03F, 0F }, { 0F, -.01F, -.1F }, { .05F, 0F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.12F, -0.81F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.3F, 15F));
		TGRenderRegistry.register(TGItems.BOLTACTION.get(), new RenderGunBase90(new ModelBoltaction(), 2)
				.setBaseTranslation(0F, -0.2F, -0.0375F).setBaseScale(1.35F).setGUIScale(0.35F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_GUN, 0F, 0.210F, -1.480F, 0.9F, 0F)
				.setTransformTranslations(new float[][] { { 0F, -.02F, -.09F }, { 0F, -.04F, -.11F }, { .1F, -.08F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.025F } })
				.setMuzzleFXPos3P(0.12F, -1.13F)
				.setScope(TGScreenEffect.SNIPER_SCOPE)
				.setScopeRecoilAnim(GunAnimation.scopeRecoil, 0.2F, 2F));
		TGRenderRegistry.register(TGItems.BLASTERRIFLE.get(), new RenderGunBase(new ModelBlasterRifle(), 1)
				.setBaseTranslation(0.03125F, -0.1F, 0F).setBaseScale(0.9F).setGUIScale(0.45F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_LASER, 0F, 0.240F, -0.930F, 0.75F, 0F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.1F, 4F)
				.setTransformTranslations(new float[][] { { 0F, .11F, -.2F }, { 0F, 0F, -.04F }, { 0F, 0F, .03F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.09F, -0.57F));
		TGRenderRegistry.register(TGItems.LASERPISTOL.get(), new RenderGunBase(new ModelLaserPistol(), 1)
				.setBaseTranslation(0.03125F, -0.3F, -0.4F).setBaseScale(1.2F).setGUIScale(0.7F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_LASER, .03F, 0.200F, -0.500F, 0.55F, -.03F)
				.setTransformTranslations(new float[][] { { 0F, .09F, -.02F }, { 0F, -.03F, 0F }, { .02F, -.08F, 0F }, { .02F, -.08F, 0F }, { 0F, 0F, 0F } })
				.setRecoilAnim(GunAnimation.genericRecoil, 0.0125F, 6F)
				.setMuzzleFXPos3P(0.07F, -0.26F));
	}
}
