// Stand-in for the host's class of this name: which other mods are loaded beside this one.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	/** The setting standin.mods (ids, comma-separated); by default every other mod the stand-in serves. */
	private final Set<String> loaded = Set.of(System.getProperty("standin.mods", "jei,crafttweaker,computercraft,customnpcs,ryoamiclights").split(","));

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return loaded.contains(modId);
	}
}
