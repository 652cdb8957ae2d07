/*
 * Builds a pair of arm pieces, right and left, as two separate roots sized for slim or standard
 * arms. After baking, each arm copies its pose from a matching field of the parent player model,
 * and both are rendered. There is no main part, so the class overrides both setupAnim and render;
 * the base versions would return at once or draw nothing.
 */
package ixvono.client.render.armor.additionalslots;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;

public class ModelGloves extends TGAdditionalSlotModel {

	private ModelPart rightArm;
	private ModelPart leftArm;

	public ModelGloves(float modelSize, boolean smallArms) {
		super();
		this.textureWidth = 16;
		this.textureHeight = 16;

		TGSlotPart standardRightArm = part(0, 0);
		TGSlotPart standardLeftArm = part(0, 0);

		// Slim arms use 3-wide boxes and pivot 2.5 down instead of 2. The right box spans x -2 to
		// 1 here and -3 to 1 in the standard case, so its inner edge at x 1 stays put.
		if (smallArms) {
			// Left
			standardLeftArm.mirror = true;
			standardLeftArm.addBox(-1F, -2F, -2F, 3, 12, 4, modelSize);
			standardLeftArm.setRotationPoint(5F, 2.5F, 0F);
			// Right

			standardRightArm.addBox(-2F, -2F, -2F, 3, 12, 4, modelSize);
			standardRightArm.setRotationPoint(-5F, 2.5F, 0F);

		}

		else {

			// Right
			standardRightArm.addBox(-3F, -2F, -2F, 4, 12, 4, modelSize);
			standardRightArm.setRotationPoint(-5F, 2F, 0F);

			// Left
			standardLeftArm.mirror = true;
			standardLeftArm.addBox(-1F, -2F, -2F, 4, 12, 4, modelSize);
			standardLeftArm.setRotationPoint(5F, 2F, 0F);

		}

		addRoot("right_arm", standardRightArm);
		addRoot("left_arm", standardLeftArm);
	}

	@Override
	public void bake(ModelPart root) {
		rightArm = root.m_171324_("right_arm");
		leftArm = root.m_171324_("left_arm");
		// The fields are set first, but the base finds mainPart() null here, so it captures no
		// rest pose.
		super.bake(root);
	}

	@Override
	public Attach attach() {
		return Attach.ARMS;
	}

	@Override
	protected ModelPart mainPart() {
		// No single centre part here; both arms are posed and rendered individually.
		return null;
	}

	@Override
	public void setupAnim(PlayerModel<AbstractClientPlayer> parent, AbstractClientPlayer entity, float partialTicks) {
		rightArm.m_104315_(parent.f_102811_);
		leftArm.m_104315_(parent.f_102812_);
	}

	@Override
	public void render(PoseStack ps, VertexConsumer vc, int light, int overlay) {
		leftArm.m_104301_(ps, vc, light, overlay);
		rightArm.m_104301_(ps, vc, light, overlay);
	}
}
