// Stand-in for the host's class of this name: an item stack as scripts hold it.
package com.blamejared.crafttweaker.api.item;

import net.minecraft.world.item.ItemStack;

public interface IItemStack {
	/** The stack behind it, not to be changed. */
	ItemStack getImmutableInternal();

	default int getAmount() {
		return getImmutableInternal().m_41613_();
	}

	/** A script stack holding a copy of the stack, as <item:...> * n gives. */
	static IItemStack of(ItemStack stack) {
		ItemStack copy = stack.m_41777_();
		return () -> copy;
	}
}
