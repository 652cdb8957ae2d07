// Stand-in for the host's class of this name: a living entity with a mind of its own.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	private LivingEntity target;
	/** goalSelector */
	public final net.minecraft.world.entity.ai.goal.GoalSelector f_21345_ = new net.minecraft.world.entity.ai.goal.GoalSelector();
	private final net.minecraft.world.entity.ai.sensing.Sensing sensing = new net.minecraft.world.entity.ai.sensing.Sensing(this);
	private final net.minecraft.world.entity.ai.control.LookControl lookControl = new net.minecraft.world.entity.ai.control.LookControl();

	/** getSensing */
	public net.minecraft.world.entity.ai.sensing.Sensing m_21574_() {
		return sensing;
	}

	/** getLookControl */
	public net.minecraft.world.entity.ai.control.LookControl m_21563_() {
		return lookControl;
	}

	/** getTarget */
	public LivingEntity m_5448_() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	/** The base attributes every mob has. */
	public static AttributeSupplier.Builder createMobAttributes() {
		return new AttributeSupplier.Builder().add(Attributes.f_22276_, 20).add(Attributes.f_22279_, 0.1);
	}
}
