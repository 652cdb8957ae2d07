// Stand-in for the host's class of this name: the game's potions that the mod names, registered as the game does.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Potions {
	/** what a bottle without a potion tag holds */
	public static final Potion EMPTY = register("empty");
	public static final Potion WATER = register("water");
	public static final Potion AWKWARD = register("awkward");

	private Potions() {
	}

	private static Potion register(String name) {
		Potion potion = new Potion();
		ForgeRegistries.POTIONS.register(new ResourceLocation(name), potion);
		return potion;
	}
}
