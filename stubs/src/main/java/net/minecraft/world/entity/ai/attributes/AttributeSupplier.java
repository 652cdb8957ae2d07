// Stand-in for the host's class of this name: the base attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class AttributeSupplier {
	/** What every living entity has: health, knockback resistance, movement speed and armour. */
	private static final Map<Attribute, Double> LIVING = new Builder().add(Attributes.f_22276_, 20).add(Attributes.f_22278_, 0)
			.add(Attributes.f_22279_, 0.1).add(Attributes.f_22284_, 0).values;
	/** The further attributes of each type: the game's own (players attack), then those given at creation and modification. */
	private static final Map<EntityType<?>, Map<Attribute, Double>> BY_TYPE = new HashMap<>(Map.of(EntityType.PLAYER,
			new Builder().add(Attributes.f_22281_, 1).add(Attributes.f_22283_, 4).values));
	private final Map<Attribute, Double> values;

	private AttributeSupplier(Map<Attribute, Double> values) {
		this.values = values;
	}

	/** Kept for the type, as the game keeps the suppliers given at attribute creation. */
	public static void register(EntityType<?> type, AttributeSupplier supplier) {
		BY_TYPE.put(type, new LinkedHashMap<>(supplier.values));
	}

	/** Gives the type one more attribute, at its default value, as attribute modification does. */
	public static void add(EntityType<?> type, Attribute attribute) {
		BY_TYPE.computeIfAbsent(type, t -> new LinkedHashMap<>()).putIfAbsent(attribute, attribute.getDefaultValue());
	}

	/** The attributes a new entity of the type has, at their base values. */
	public static Map<Attribute, AttributeInstance> instancesFor(EntityType<?> type) {
		Map<Attribute, Double> values = new LinkedHashMap<>(LIVING);
		values.putAll(BY_TYPE.getOrDefault(type, Map.of()));
		Map<Attribute, AttributeInstance> instances = new HashMap<>();
		values.forEach((a, v) -> instances.computeIfAbsent(a, AttributeInstance::new).setBaseValue(v));
		return instances;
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
