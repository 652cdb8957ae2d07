// Stand-in for the host's class of this name: the base attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class AttributeSupplier {
	private static final Map<EntityType<?>, AttributeSupplier> BY_TYPE = new HashMap<>();
	private final Map<Attribute, Double> values;

	private AttributeSupplier(Map<Attribute, Double> values) {
		this.values = values;
	}

	/** Kept for the type, as the game keeps the suppliers given at attribute creation. */
	public static void register(EntityType<?> type, AttributeSupplier supplier) {
		BY_TYPE.put(type, supplier);
	}

	/** Sets the base values of the type's attributes on a new entity. */
	public static void applyDefaults(LivingEntity entity) {
		AttributeSupplier supplier = BY_TYPE.get(entity.m_6095_());
		if (supplier != null) supplier.values.forEach((a, v) -> entity.m_21051_(a).setBaseValue(v));
	}

	public static class Builder {
		private final Map<Attribute, Double> values = new LinkedHashMap<>();

		public Builder add(Attribute attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		public AttributeSupplier build() {
			return new AttributeSupplier(new LinkedHashMap<>(values));
		}
	}
}
