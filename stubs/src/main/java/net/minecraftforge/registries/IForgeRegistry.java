// Stand-in for the host's class of this name: one of the game's registries: entries by id and ids by entry.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
	/** The registry's own id, e.g. minecraft:item. */
	ResourceLocation getRegistryName();

	/** The id of an entry; null when it is not registered. */
	ResourceLocation getKey(V value);

	/** The entry of an id; null when there is none. */
	V getValue(ResourceLocation key);

	boolean containsKey(ResourceLocation key);

	Collection<V> getValues();

	/** Used while the registry is filled: adds an entry under its id. */
	void register(ResourceLocation key, V value);
}
