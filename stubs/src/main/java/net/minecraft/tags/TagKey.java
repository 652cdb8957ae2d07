// Stand-in for the host's class of this name: a tag of one registry; the loader fills item tags from the data pack, other tags are filled by hand.
package net.minecraft.tags;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
	private final ResourceKey<? extends Registry<T>> registry;
	private final ResourceLocation location;
	private final Set<T> members = new LinkedHashSet<>();
	/** As in the game, one key per registry and id: members added through one are seen through all. */
	private static final java.util.Map<String, TagKey<?>> INTERNED = new java.util.HashMap<>();

	private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		this.registry = registry;
		this.location = location;
	}

	/** create */
	@SuppressWarnings("unchecked")
	public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return (TagKey<T>) INTERNED.computeIfAbsent(registry + " / " + location, k -> new TagKey<>(registry, location));
	}

	public ResourceLocation location() {
		return location;
	}

	/** The values in the tag, in the order they were put in; the live set. */
	public Set<T> members() {
		return members;
	}

	public boolean contains(T value) {
		return members.contains(value);
	}

	/** Puts a value in the tag, as a data pack would. */
	public TagKey<T> add(T value) {
		members.add(value);
		return this;
	}

	@Override
	public String toString() {
		return "TagKey[" + registry.m_135782_() + " / " + location + "]";
	}
}
