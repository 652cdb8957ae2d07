package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Base of the Ixvono menus, with the player inventory layout and shift-click they share.
 */
public abstract class TGBaseMenu extends AbstractContainerMenu {

	protected TGBaseMenu(MenuType<?> type, int windowId) {
		super(type, windowId);
	}

	/** Adds 36 slots: the main inventory, then the hotbar, for a 166-pixel-high screen. */
	protected void addPlayerInventorySlots(Inventory inv) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
		}
	}

	/**
	 * Shift-click for a menu whose first machineSlots slots are the machine's and the next 36 the
	 * player's: a machine stack goes to the player inventory, a player stack into machine slots
	 * start (inclusive) to end (exclusive), or nowhere when start is negative.
	 */
	protected ItemStack moveStack(Player player, int index, int machineSlots, int start, int end) {
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_()) {
			return ItemStack.f_41583_;
		}
		ItemStack stack = slot.m_7993_();
		ItemStack result = stack.m_41777_();
		if (index < machineSlots) {
			if (!this.m_38903_(stack, machineSlots, machineSlots + 36, true)) {
				return ItemStack.f_41583_;
			}
		} else if (start < 0 || !this.m_38903_(stack, start, end, false)) {
			return ItemStack.f_41583_;
		}

		if (stack.m_41619_()) {
			slot.m_5852_(ItemStack.f_41583_);
		} else {
			slot.m_6654_();
		}
		if (stack.m_41613_() == result.m_41613_()) {
			return ItemStack.f_41583_;
		}
		slot.m_142406_(player, stack);
		return result;
	}
}
