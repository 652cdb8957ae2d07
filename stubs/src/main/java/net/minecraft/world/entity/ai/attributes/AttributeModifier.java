// Stand-in for the host's class of this name: a change to an attribute value, under an id.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
	private final UUID id;
	private final String name;
	private final double amount;
	private final Operation operation;

	public AttributeModifier(UUID id, String name, double amount, Operation operation) {
		this.id = id;
		this.name = name;
		this.amount = amount;
		this.operation = operation;
	}

	public UUID getId() {
		return id;
	}

	public Operation getOperation() {
		return operation;
	}

	/** getAmount */
	public double m_22218_() {
		return amount;
	}

	@Override
	public String toString() {
		return name + " " + operation + " " + amount;
	}

	public enum Operation {
		/** added to the base value */
		ADDITION,
		/** the total is multiplied by 1 + amount */
		MULTIPLY_TOTAL
	}
}
