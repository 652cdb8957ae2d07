// Stand-in for the host's class of this name: a model with a head, body and arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	/** head */
	public final ModelPart f_102808_;
	/** body */
	public final ModelPart f_102810_;
	/** rightArm */
	public final ModelPart f_102811_;
	/** leftArm */
	public final ModelPart f_102812_;

	public HumanoidModel(ModelPart root) {
		this.f_102808_ = root.m_171324_("head");
		this.f_102810_ = root.m_171324_("body");
		this.f_102811_ = root.m_171324_("right_arm");
		this.f_102812_ = root.m_171324_("left_arm");
	}

	/** How an arm is posed while holding an item. */
	public enum ArmPose {
		BOW_AND_ARROW
	}
}
