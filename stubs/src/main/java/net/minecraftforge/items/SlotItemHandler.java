// Stand-in for the host's class of this name: a menu slot over an item handler's slot.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Setting a stack casts the handler to ItemStackHandler, where Forge casts to
 * IItemHandlerModifiable.
 */
public class SlotItemHandler extends Slot {
	private final IItemHandler handler;
	private final int index;

	public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
		super(null, index, x, y);
		this.handler = handler;
		this.index = index;
	}

	@Override
	public ItemStack m_7993_() {
		return handler.getStackInSlot(index);
	}

	@Override
	public void m_5852_(ItemStack stack) {
		((ItemStackHandler) handler).setStackInSlot(index, stack);
	}

	@Override
	public void m_6654_() {
	}

	@Override
	public boolean m_5857_(ItemStack stack) {
		return !stack.m_41619_() && handler.isItemValid(index, stack);
	}

	@Override
	public int m_6641_() {
		return handler.getSlotLimit(index);
	}

	@Override
	public ItemStack remove(int amount) {
		return handler.extractItem(index, amount, false);
	}
}
