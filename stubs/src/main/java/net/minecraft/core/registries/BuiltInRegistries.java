// Stand-in for the host's class of this name: the game's built-in registries, here for their tags.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
	/** the items; the entries are in ForgeRegistries.ITEMS, the tags are answered here */
	public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_);

	private BuiltInRegistries() {
	}
}
