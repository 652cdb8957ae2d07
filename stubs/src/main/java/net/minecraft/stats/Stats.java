// Stand-in for the host's class of this name: the player statistics that the mod counts.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
	/** damage dealt, in tenths of a heart point */
	public static final Stat<ResourceLocation> f_12928_ = new Stat<>("damage_dealt");
	/** times an item was used */
	public static final StatType<Item> f_12982_ = new StatType<>("used");

	private Stats() {
	}
}
