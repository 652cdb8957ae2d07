package ixvono.client.render;

import ixvono.TGItems;
import ixvono.client.TGRenderRegistry;
import ixvono.client.models.guns.ModelLMG;
import ixvono.client.models.guns.ModelM4;
import ixvono.client.models.guns.ModelPistol;
import ixvono.client.models.guns.ModelThompson;
import ixvono.client.render.fx.TGScreenEffect;
import ixvono.client.render.item.GunAnimation;
import ixvono.client.render.item.RenderGunBase;
import ixvono.client.render.item.RenderGunBase90;

/** The bullet guns' renderers: assault rifle, machine gun, SMG and pistol. */
public final class TGGunRenderersPart1 {

	private TGGunRenderersPart1() {
	}

	public static void register() {
		// Parts: body and magazine; the pistol also has its slide.
		TGRenderRegistry.register(TGItems.M4.get(), new RenderGunBase(new ModelM4(), 2)
				.setBaseTranslation(0.03125F, -0.1F, 0F).setGUIScale(0.35F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_RIFLE, 0F, 0.180F, -1.290F, 0.75F, 0F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.1F, 4F)
				.setTransformTranslations(new float[][] { { 0F, 0F, -.05F }, { 0F, .01F, -.1F }, { 0F, 0F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.13F, -1.0F));
		TGRenderRegistry.register(TGItems.LMG.get(), new RenderGunBase(new ModelLMG(), 2)
				.setBaseTranslation(0.03125F, -0.1F, 0F).setGUIScale(0.35F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_RIFLE, 0F, 0.210F, -1.500F, 0.78F, 0F)
				.setRecoilAnim(GunAnimation.genericRecoil, 0.01F, 2F)
				.setTransformTranslations(new float[][] { { 0F, .02F, -.09F }, { 0F, 0F, -.06F }, { .05F, -.03F, 0F }, { 0F, 0F, 0F }, { 0F, 0F, -.05F } })
				.setMuzzleFXPos3P(0.14F, -1.02F));
		TGRenderRegistry.register(TGItems.THOMPSON.get(), new RenderGunBase90(new ModelThompson(), 2)
				.setBaseTranslation(0F, -0.2F, -0.06875F).setGUIScale(0.45F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_RIFLE, 0F, 0.140F, -0.750F, 0.55F, 0F)
				.setMuzzleFXPos3P(0.1F, -0.59F));
		TGRenderRegistry.register(TGItems.PISTOL.get(), new RenderGunBase(new ModelPistol(), 3)
				.setBaseTranslation(0.03125F, -0.3F, -0.4F).setBaseScale(1.2F).setGUIScale(0.9F)
				.setMuzzleFx(TGScreenEffect.MUZZLE_GUN, .03F, 0.200F, -0.500F, 0.55F, -.03F)
				.setTransformTranslations(new float[][] { { 0F, .09F, -.02F }, { 0F, -.03F, 0F }, { .02F, -.08F, 0F }, { .02F, -.08F, 0F }, { 0F, 0F, 0F } })
				.setRecoilAnim(GunAnimation.genericRecoil, 0.025F, 12F)
				.setMuzzleFXPos3P(0.07F, -0.26F));
	}
}
