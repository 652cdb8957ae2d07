// Stand-in for the host's class of this name: a model with a head, body, arms and legs.
package net.minecraft.client.model;

import java.util.function.Function;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
	/** head */
	public final ModelPart f_102808_;
	/** hat */
	public final ModelPart f_102809_;
	/** body */
	public final ModelPart f_102810_;
	/** rightArm */
	public final ModelPart f_102811_;
	/** leftArm */
	public final ModelPart f_102812_;
	public final ModelPart rightLeg;
	public final ModelPart leftLeg;

	public HumanoidModel(ModelPart root) {
		this(root, RenderType::m_110458_);
	}

	/** A humanoid model whose parts are drawn with the render type given for a texture. */
	public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
		super(renderType);
		this.f_102808_ = root.m_171324_("head");
		this.f_102809_ = root.m_171324_("hat");
		this.f_102810_ = root.m_171324_("body");
		this.f_102811_ = root.m_171324_("right_arm");
		this.f_102812_ = root.m_171324_("left_arm");
		this.rightLeg = root.m_171324_("right_leg");
		this.leftLeg = root.m_171324_("left_leg");
	}

	private ModelPart[] parts() {
		return new ModelPart[] { f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, rightLeg, leftLeg };
	}

	/** setupAnim: the head (and hat) turn with the look; the stand-in does not swing limbs. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
		f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180F);
		f_102809_.m_104315_(f_102808_);
	}

	/** Gives the other model this one's part poses and age, as the armour layer does before drawing. */
	public void copyPropertiesTo(HumanoidModel<T> other) {
		ModelPart[] mine = parts(), theirs = other.parts();
		for (int i = 0; i < mine.length; i++) theirs[i].m_104315_(mine[i]);
		other.f_102610_ = f_102610_;
	}

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		for (ModelPart part : parts()) {
			if (part.f_104207_) part.m_104301_(pose, buffer, packedLight, packedOverlay);
		}
	}

	/** translateToHand: moves to the arm's pivot and turns with it. */
	@Override
	public void m_6002_(HumanoidArm arm, PoseStack pose) {
		ModelPart p = arm == HumanoidArm.LEFT ? f_102812_ : f_102811_;
		pose.m_252880_(p.f_104200_ / 16F, p.f_104201_ / 16F, p.f_104202_ / 16F);
		pose.m_252781_(new Quaternionf().rotationZYX(p.f_104205_, p.f_104204_, p.f_104203_));
	}

	/** How an arm is posed while holding an item. */
	public enum ArmPose {
		BOW_AND_ARROW
	}
}
