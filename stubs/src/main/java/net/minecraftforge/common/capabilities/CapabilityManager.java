// Stand-in for the host's class of this name: hands out one capability object per type name.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CapabilityManager {
	private static final Map<String, Capability<?>> CAPS = new LinkedHashMap<>();

	private CapabilityManager() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
		return (Capability<T>) CAPS.computeIfAbsent(token.getType(), Capability::new);
	}

	/** Marks the capability of the type registered; called by RegisterCapabilitiesEvent. */
	static synchronized void register(Class<?> type) {
		CAPS.computeIfAbsent(type.getName(), Capability::new).registered = true;
	}

	public static synchronized Map<String, Capability<?>> all() {
		return Map.copyOf(CAPS);
	}
}
