/*
 * Builds a back-mounted part tree from code: a central body with two side rockets, each capped by
 * a small top. Only variant 0 also adds two inner panels, each carrying two vanes. The tree is
 * registered as one root and baked. The baked root becomes the main part, which the base class
 * keeps aligned with the player's body and renders.
 */
package ixvono.client.render.armor.additionalslots;

import net.minecraft.client.model.geom.ModelPart;

public class ModelJetPack extends TGAdditionalSlotModel {

	/**
	 * Read only in the constructor; any value other than 0 gives the plain tree without panels and
	 * vanes.
	 */
	private final int variant;
	private ModelPart backBack;

	public ModelJetPack(int variant) {
		super();
		this.variant = variant;

		this.textureWidth = 32;
		this.textureHeight = 32;

		// Back_Back (main body)
		TGSlotPart backBack = part(16, 0);
		backBack.addBox(-2F, 0F, 0F, 4, 7, 4);
		backBack.setRotationPoint(0F, 1F, 2F);
		backBack.mirror = true;
		setRotation(backBack, 0F, 0F, 0F);

		TGSlotPart backBackRocketR = part(0, 0);
		backBackRocketR.addBox(-3F, 0F, 0F, 3, 9, 3);
		backBackRocketR.setRotationPoint(-2F, -1F, 0.5F);
		backBackRocketR.mirror = true;
		// Rockets are children of the body, so their rotation points (-2, -1, 0.5) and (5, -1,
		// 0.5) are offsets from the body's pivot at (0, 1, 2), not from the player.
		backBack.addChild("rocket_r", backBackRocketR);

		TGSlotPart backBackRocketL = part(0, 0);
		backBackRocketL.addBox(-3F, 0F, 0F, 3, 9, 3);
		backBackRocketL.setRotationPoint(5F, -1F, 0.5F);
		backBackRocketL.mirror = true;
		backBack.addChild("rocket_l", backBackRocketL);

		TGSlotPart backBackRocketTopR = part(0, 13);
		backBackRocketTopR.addBox(1F, 0F, -3.5F, 2, 2, 2);
		backBackRocketTopR.setRotationPoint(-3.5F, -2F, 4F);
		backBackRocketTopR.mirror = true;
		// Each top hangs off its rocket rather than the body, so it follows the rocket's pose.
		backBackRocketR.addChild("top_r", backBackRocketTopR);

		TGSlotPart backBackRocketTopL = part(0, 13);
		backBackRocketTopL.addBox(-6F, 0F, -3.5F, 2, 2, 2);
		backBackRocketTopL.setRotationPoint(3.5F, -2F, 4F);
		backBackRocketTopL.mirror = true;
		backBackRocketL.addChild("top_l", backBackRocketTopL);

		////// VARIANT EXTRA PARTS /////////
		if (this.variant == 0) {

			TGSlotPart backBackInnerR = part(0, 24);
			backBackInnerR.addBox(0F, -1F, -2F, 5, 6, 1);
			backBackInnerR.setRotationPoint(-10F, 2F, 3.5F);
			backBackInnerR.mirror = true;
			backBack.addChild("inner_r", backBackInnerR);

			TGSlotPart backBackVaneTopR = part(13, 15);
			backBackVaneTopR.addBox(10F, -3F, -5.5F, 5, 1, 2);
			backBackVaneTopR.setRotationPoint(-10F, 1F, 3F);
			backBackVaneTopR.mirror = true;
			backBackInnerR.addChild("vane_top_r", backBackVaneTopR);

			TGSlotPart backBackVaneMidR = part(21, 19);
			backBackVaneMidR.addBox(10F, -3F, -5.5F, 1, 6, 2);
			backBackVaneMidR.setRotationPoint(-11F, 2F, 3F);
			backBackVaneMidR.mirror = true;
			backBackInnerR.addChild("vane_mid_r", backBackVaneMidR);

			TGSlotPart backBackInnerL = part(0, 24);
			backBackInnerL.addBox(0F, -1F, -2F, 5, 6, 1);
			backBackInnerL.setRotationPoint(5F, 2F, 3.5F);
			backBackInnerL.mirror = true;
			backBack.addChild("inner_l", backBackInnerL);

			TGSlotPart backBackVaneTopL = part(13, 15);
			backBackVaneTopL.addBox(-5F, -3F, -5.5F, 5, 1, 2);
			backBackVaneTopL.setRotationPoint(5F, 1F, 3F);
			backBackVaneTopL.mirror = true;
			backBackInnerL.addChild("vane_top_l", backBackVaneTopL);

			TGSlotPart backBackVaneMidL = part(21, 19);
			backBackVaneMidL.addBox(-5F, -3F, -5.5F, 1, 6, 2);
			backBackVaneMidL.setRotationPoint(10F, 2F, 3F);
			backBackVaneMidL.mirror = true;
			backBackInnerL.addChild("vane_mid_l", backBackVaneMidL);

		}
		addRoot("back_back", backBack);
	}

	@Override
	public void bake(ModelPart root) {
		// The field must be set before super.bake, which reads mainPart() to capture the rest pose
		// (0, 1, 2). With the order reversed the base would see null and keep zero offsets,
		// pinning the pack to the body's own position.
		backBack = root.m_171324_("back_back");
		super.bake(root);
	}

	@Override
	public Attach attach() {
		return Attach.BODY;
	}

	@Override
	protected ModelPart mainPart() {
		return backBack;
	}
}
