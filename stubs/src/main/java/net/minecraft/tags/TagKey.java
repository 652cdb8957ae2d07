// Stand-in for the host's class of this name: a tag of one registry; the stand-in loads no tag data, so members are added by hand.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
	private final ResourceKey<? extends Registry<T>> registry;
	private final ResourceLocation location;
	private final Set<T> members = new HashSet<>();

	private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		this.registry = registry;
		this.location = location;
	}

	/** create */
	public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	public ResourceLocation location() {
		return location;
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
