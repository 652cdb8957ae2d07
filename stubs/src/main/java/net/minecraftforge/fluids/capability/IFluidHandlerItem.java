// Stand-in for the host's class of this name: an item's fluid handler, whose container may change as it fills or empties.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
	ItemStack getContainer();
}
