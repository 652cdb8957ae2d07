/*
 * Builds a back-mounted tank tree: a small central body whose children are two tanks and two caps,
 * registered as one root. After baking, the root becomes the main part, which the base class
 * aligns to the parent's body and renders.
 */
package ixvono.client.render.armor.additionalslots;

import net.minecraft.client.model.geom.ModelPart;

public class ModelOxygenTanks extends TGAdditionalSlotModel {

	private ModelPart backBack;

	public ModelOxygenTanks() {
		super();
		this.textureWidth = 32;
		this.textureHeight = 32;

		// Back_Back (main body)
		TGSlotPart backBack = part(16, 0);
		backBack.addBox(-2F, 0F, 0F, 2, 6, 3);
        backBack.setRotationPoint(1F,1F, 2F);
		backBack.mirror = true;
		setRotation(backBack, 0F, 0F, 0F);

		TGSlotPart backBackRocketTopR = part(0, 13);
		backBackRocketTopR.addBox(-2F, -1F, -3F, 2, 1, 2);
		backBackRocketTopR.setRotationPoint(-2.5F, -1F, 4F);
		backBackRocketTopR.mirror = true;
		backBack.addChild("top_r", backBackRocketTopR);

		TGSlotPart backBackRocketR = part(0, 0);
		backBackRocketR.addBox(-4F, 0F, 0F, 3, 9, 3);
		backBackRocketR.setRotationPoint(-1F, -1F, 0.5F);
		backBackRocketR.mirror = true;
		backBack.addChild("tank_r", backBackRocketR);

		TGSlotPart backBackRocketL = part(0, 0);
		backBackRocketL.addBox(-4F, 0F, 0F, 3, 9, 3);
		backBackRocketL.setRotationPoint(4F, -1F, 0.5F);
		backBackRocketL.mirror = true;
		backBack.addChild("tank_l", backBackRocketL);

		TGSlotPart backBackRocketTopL = part(0, 13);
		backBackRocketTopL.addBox(-2F, -1F, -3F, 2, 1, 2);
		backBackRocketTopL.setRotationPoint(2.5F, -1F, 4F);
		backBackRocketTopL.mirror = true;
		backBack.addChild("top_l", backBackRocketTopL);

		addRoot("back_back", backBack);
	}

	@Override
	public void bake(ModelPart root) {
		// Set before super.bake so the rest position (1, 1, 2) is captured. The base then adds it
		// to the body position; for example, a body at (0, 0, 0) puts the tanks' pivot at (1, 1,
		// 2).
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
