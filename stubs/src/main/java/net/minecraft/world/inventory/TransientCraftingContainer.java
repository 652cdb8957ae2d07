// Stand-in for the host's class of this name: a crafting grid of width x height slots, row by row.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Holds width × height stacks, all starting empty; unlike the game's container, this stub has no
 * menu, so setting or removing items notifies nothing.
 */
public class TransientCraftingContainer implements CraftingContainer {
	private final int width;
	private final int height;
	private final NonNullList<ItemStack> items;

	public TransientCraftingContainer(int width, int height) {
		this.width = width;
		this.height = height;
		this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int m_6643_() {
		return items.size();
	}

	@Override
	public boolean isEmpty() {
		return items.stream().allMatch(ItemStack::m_41619_);
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return items.get(slot);
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		return items.get(slot).split(count);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		return items.set(slot, ItemStack.f_41583_);
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		items.set(slot, stack);
	}

	@Override
	public void m_6596_() {
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public void clearContent() {
		for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_);
	}
}
