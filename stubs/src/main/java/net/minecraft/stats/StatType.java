// Stand-in for the host's class of this name: a kind of statistic with one stat per value, e.g. per item.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
	private final String name;
	private final Map<T, Stat<T>> stats = new HashMap<>();

	StatType(String name) {
		this.name = name;
	}

	/** get: the stat of the value */
	public Stat<T> m_12902_(T value) {
		return stats.computeIfAbsent(value, v -> new Stat<>(name + ":" + v));
	}
}
