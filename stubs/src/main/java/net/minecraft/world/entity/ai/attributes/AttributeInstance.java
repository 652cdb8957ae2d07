// Stand-in for the host's class of this name: one entity's value of an attribute: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
	private final Attribute attribute;
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
	private double base;

	public AttributeInstance(Attribute attribute) {
		this.attribute = attribute;
		this.base = attribute.getDefaultValue();
	}

	public void setBaseValue(double base) {
		this.base = base;
	}

	/** getModifier */
	public AttributeModifier m_22111_(UUID id) {
		return modifiers.get(id);
	}

	/** addTransientModifier */
	public void m_22118_(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on " + attribute + ": " + modifier);
		}
	}

	/** removeModifier by id */
	public void m_22120_(UUID id) {
		modifiers.remove(id);
	}

	/** removeModifier */
	public void m_22130_(AttributeModifier modifier) {
		modifiers.remove(modifier.getId());
	}

	/** The value: base plus the additions, times 1 + each total multiplier */
	public double getValue() {
		double value = base;
		for (AttributeModifier m : modifiers.values()) {
			if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.m_22218_();
		}
		for (AttributeModifier m : modifiers.values()) {
			if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.m_22218_();
		}
		return attribute.sanitizeValue(value);
	}
}
