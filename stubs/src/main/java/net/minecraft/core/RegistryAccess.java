// Stand-in for the host's class of this name: the registries a level can look up, here those loaded from data packs.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
	/** EMPTY: no registries */
	public static final RegistryAccess f_243945_ = new RegistryAccess();

	public <E> Registry<E> add(Registry<E> registry) {
		registries.put(registry.key(), registry);
		return registry;
	}

	public Collection<Registry<?>> registries() {
		return registries.values();
	}

	/** registryOrThrow */
	@SuppressWarnings("unchecked")
	public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<?> registry = registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key);
		}
		return (Registry<E>) registry;
	}
}
