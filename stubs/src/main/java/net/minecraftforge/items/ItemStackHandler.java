// Stand-in for the host's class of this name: a plain item handler over a list of stacks, saved as NBT.
package net.minecraftforge.items;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Slots sit in a fixed-size list, with onContentsChanged after each real change; unlike Forge, NBT
 * holds one compound per filled slot, keyed Slot plus its index, instead of Forge's Items list,
 * and loading calls no onLoad hook.
 */
public class ItemStackHandler implements IItemHandler {
	protected List<ItemStack> stacks;

	public ItemStackHandler(int size) {
		ItemStack[] a = new ItemStack[size];
		Arrays.fill(a, ItemStack.f_41583_);
		stacks = Arrays.asList(a);
	}

	@Override
	public int getSlots() {
		return stacks.size();
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return stacks.get(slot);
	}

	public void setStackInSlot(int slot, ItemStack stack) {
		stacks.set(slot, stack);
		onContentsChanged(slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
		ItemStack here = stacks.get(slot);
		if (!here.m_41619_() && !ItemStack.m_150942_(here, stack)) return stack;
		int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - here.m_41613_();
		if (limit <= 0) return stack;
		int moved = Math.min(limit, stack.m_41613_());
		if (!simulate) {
			if (here.m_41619_()) {
				ItemStack put = stack.m_41777_();
				put.m_41764_(moved);
				stacks.set(slot, put);
			} else {
				here.grow(moved);
			}
			onContentsChanged(slot);
		}
		ItemStack rest = stack.m_41777_();
		rest.m_41764_(stack.m_41613_() - moved);
		return rest.m_41619_() ? ItemStack.f_41583_ : rest;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		ItemStack here = stacks.get(slot);
		if (amount <= 0 || here.m_41619_()) return ItemStack.f_41583_;
		int taken = Math.min(amount, here.m_41613_());
		ItemStack out = here.m_41777_();
		out.m_41764_(taken);
		if (!simulate) {
			here.m_41774_(taken);
			if (here.m_41619_()) stacks.set(slot, ItemStack.f_41583_);
			onContentsChanged(slot);
		}
		return out;
	}

	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}

	protected void onContentsChanged(int slot) {
	}

	public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("Size", stacks.size());
		for (int i = 0; i < stacks.size(); i++) {
			if (!stacks.get(i).m_41619_()) tag.m_128365_("Slot" + i, stacks.get(i).save(new CompoundTag()));
		}
		return tag;
	}

	public void deserializeNBT(CompoundTag tag) {
		ItemStack[] a = new ItemStack[tag.m_128441_("Size") ? tag.m_128451_("Size") : stacks.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = tag.m_128441_("Slot" + i) ? ItemStack.of(tag.m_128469_("Slot" + i)) : ItemStack.f_41583_;
		}
		stacks = Arrays.asList(a);
	}
}
