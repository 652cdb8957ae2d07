// Stand-in for the host's class of this name: the entries of one registry, looked up by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
		Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
		entries.put(entryKey, holder);
		return holder;
	}

	public Set<ResourceKey<T>> keys() {
		return entries.keySet();
	}

	/** getTag: the tag's entries, or empty when nothing is in the tag */
	public java.util.Optional<HolderSet.Named<T>> m_203431_(net.minecraft.tags.TagKey<T> tag) {
		if (tag.members().isEmpty()) return java.util.Optional.empty();
		return java.util.Optional.of(new HolderSet.Named<>(tag.members().stream().<Holder<T>>map(v -> () -> v).toList()));
	}

	/** getTagOrEmpty */
	public Iterable<Holder<T>> m_206058_(net.minecraft.tags.TagKey<T> tag) {
		return m_203431_(tag).<Iterable<Holder<T>>>map(s -> s).orElse(java.util.List.of());
	}

	/** getHolderOrThrow */
	public Holder.Reference<T> m_246971_(ResourceKey<T> entryKey) {
		Holder.Reference<T> holder = entries.get(entryKey);
		if (holder == null) {
			throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
		}
		return holder;
	}
}
