// Stand-in for the host's class of this name: knockback about to be applied; strength and direction can change.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingKnockBackEvent extends LivingEvent {
	private final float originalStrength;
	private float strength;
	private final double ratioX, ratioZ;

	public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) {
		super(entity);
		this.originalStrength = strength;
		this.strength = strength;
		this.ratioX = ratioX;
		this.ratioZ = ratioZ;
	}

	public float getOriginalStrength() {
		return originalStrength;
	}

	public float getStrength() {
		return strength;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	public double getRatioX() {
		return ratioX;
	}

	public double getRatioZ() {
		return ratioZ;
	}
}
