// Stand-in for the host's class of this name: numbered item slots that take and give stacks.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
	int getSlots();

	ItemStack getStackInSlot(int slot);

	/** Puts the stack in; returns what did not fit (what would not, when simulated). */
	ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

	/** Takes up to the amount out; returns what was (or would be) taken. */
	ItemStack extractItem(int slot, int amount, boolean simulate);

	int getSlotLimit(int slot);

	boolean isItemValid(int slot, ItemStack stack);
}
