// Stand-in for the host's class of this name: a status effect kind; it acts on the ticks it asks for.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;
	private final java.util.Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> modifiers = new java.util.LinkedHashMap<>();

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

	/** addAttributeModifier: the modifier the effect puts on the attribute while active */
	public MobEffect m_19472_(net.minecraft.world.entity.ai.attributes.Attribute attribute, String uuid, double amount, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation operation) {
		modifiers.put(attribute, new net.minecraft.world.entity.ai.attributes.AttributeModifier(java.util.UUID.fromString(uuid), toString(), amount, operation));
		return this;
	}

	/** When the effect starts on an entity: its modifiers, the amount times amplifier + 1, on the attributes it has. */
	public void addAttributeModifiers(LivingEntity entity, int amplifier) {
		modifiers.forEach((a, m) -> {
			if (entity.m_21051_(a) == null) return;
			entity.m_21051_(a).m_22130_(m);
			entity.m_21051_(a).m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(m.getId(), m.toString(), m.m_22218_() * (amplifier + 1), m.getOperation()));
		});
	}

	/** When the effect ends on an entity. */
	public void removeAttributeModifiers(LivingEntity entity) {
		modifiers.forEach((a, m) -> {
			if (entity.m_21051_(a) != null) entity.m_21051_(a).m_22130_(m);
		});
	}

	/** applyEffectTick */
	public void m_6742_(LivingEntity entity, int amplifier) {
	}
}
