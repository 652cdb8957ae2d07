package ixvono.blockentities.operation;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Machine inventory whose outside access (hoppers, pipes, menu slots) is filtered per slot. The
 * machine itself moves items with {@link #insertItemNoCheck} and {@link #extractWithoutCheck},
 * which skip the filters.
 */
public class ItemStackHandlerPlus extends ItemStackHandler {

    /** Set while a NoCheck insert runs, so isItemValid lets the item through. */
    private boolean skipCheck = false;

    public ItemStackHandlerPlus(int size) {
        super(size);
    }

    /** Whether the stack may be put into the slot from outside. */
    protected boolean allowItemInSlot(int slot, ItemStack stack) {
        return true;
    }

    /** Whether items may be taken out of the slot from outside. */
    protected boolean allowExtractFromSlot(int slot, int amount) {
        return true;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return this.skipCheck || this.allowItemInSlot(slot, stack);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (!this.allowExtractFromSlot(slot, amount)) {
            return ItemStack.f_41583_;
        }
        return super.extractItem(slot, amount, simulate);
    }

    public ItemStack insertItemNoCheck(int slot, ItemStack stack, boolean simulate) {
        this.skipCheck = true;
        try {
            return super.insertItem(slot, stack, simulate);
        } finally {
            this.skipCheck = false;
        }
    }

    public ItemStack extractWithoutCheck(int slot, int amount, boolean simulate) {
        return super.extractItem(slot, amount, simulate);
    }
}
