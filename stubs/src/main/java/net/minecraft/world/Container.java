// Stand-in for the host's class of this name: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
	/** getContainerSize */
	int m_6643_();

	boolean isEmpty();

	/** getItem */
	ItemStack m_8020_(int slot);

	/** Takes up to the count out of the slot. */
	ItemStack removeItem(int slot, int count);

	/** Takes the whole stack out of the slot. */
	ItemStack removeItemNoUpdate(int slot);

	/** setItem */
	void m_6836_(int slot, ItemStack stack);

	/** setChanged */
	void m_6596_();

	boolean stillValid(Player player);

	void clearContent();
}
