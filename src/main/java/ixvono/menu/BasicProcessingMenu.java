package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.BasicProcessingBlockEntity;

/**
 * Menu of a processing machine: one slot per machine slot, at the given (x, y) pairs, then the
 * player inventory. Shift-click puts a stack into the first input slot that takes it.
 */
public abstract class BasicProcessingMenu extends BasicMachineMenu {

	private final int machineSlots;

	protected BasicProcessingMenu(MenuType<?> type, int windowId, Inventory playerInv, BasicProcessingBlockEntity ent, int... xy) {
		super(type, windowId, ent);
		this.machineSlots = xy.length / 2;
		for (int i = 0; i < this.machineSlots; i++) {
			this.m_38897_(new GeneratorMenu.GeneratorSlot(ent.getInventory(), i, xy[2 * i], xy[2 * i + 1]));
		}
		this.addPlayerInventorySlots(playerInv);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return this.moveStack(player, index, this.machineSlots, 0, this.machineSlots);
	}
}
