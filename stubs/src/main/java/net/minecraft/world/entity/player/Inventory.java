// Stand-in for the host's class of this name: a player's 36 items, 4 armour pieces and offhand, as one container.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Slots 0 to 35 are the items, 36 to 39 the armour and 40 the offhand, all starting empty.
 */
public class Inventory implements Container {
	/** items; 0 to 8 are the hotbar */
	public final List<ItemStack> f_35974_ = stacks(36);
	/** armor, feet first */
	public final List<ItemStack> f_35975_ = stacks(4);
	/** offhand */
	public final List<ItemStack> f_35976_ = stacks(1);
	/** player */
	public final Player f_35978_;
	/** the selected hotbar slot */
	public int selected;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	private static List<ItemStack> stacks(int size) {
		ItemStack[] a = new ItemStack[size];
		Arrays.fill(a, ItemStack.f_41583_);
		return Arrays.asList(a);
	}

	public ItemStack getSelected() {
		return f_35974_.get(selected);
	}

	private List<ItemStack> listOf(int slot) {
		return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_;
	}

	private static int indexOf(int slot) {
		return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
	}

	@Override
	public int m_6643_() {
		return 41;
	}

	@Override
	public boolean isEmpty() {
		for (int i = 0; i < m_6643_(); i++) {
			if (!m_8020_(i).m_41619_()) return false;
		}
		return true;
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		ItemStack taken = m_8020_(slot).split(count);
		if (m_8020_(slot).m_41619_()) m_6836_(slot, ItemStack.f_41583_);
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack taken = m_8020_(slot);
		m_6836_(slot, ItemStack.f_41583_);
		return taken;
	}

	/**
	 * Only the owner passes in this stub, while the game's Inventory requires a living owner
	 * within 8 blocks.
	 */
	@Override
	public boolean stillValid(Player player) {
		return player == f_35978_;
	}

	@Override
	public void clearContent() {
		for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return listOf(slot).get(indexOf(slot));
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		listOf(slot).set(indexOf(slot), stack);
	}

	/**
	 * Does nothing here, unlike the game's Inventory, which counts each change.
	 */
	@Override
	public void m_6596_() {
	}

	/** contains: an item of the same kind and NBT */
	public boolean m_36063_(ItemStack stack) {
		for (int i = 0; i < m_6643_(); i++) {
			if (!m_8020_(i).m_41619_() && ItemStack.m_150942_(m_8020_(i), stack)) return true;
		}
		return false;
	}
}
