// Stand-in for the host's class of this name: a status effect kind; it acts on the ticks it asks for.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;

	public MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public MobEffectCategory getCategory() {
		return category;
	}

	/** isDurationEffectTick: whether the effect acts at this remaining duration */
	public boolean m_6584_(int duration, int amplifier) {
		return false;
	}

	/** applyEffectTick */
	public void m_6742_(LivingEntity entity, int amplifier) {
	}
}
