/*
 * Settings menu for the 3x3 door that shows only the player inventory and syncs the door mode and
 * auto-close flag through two data slots, with shift-click turned off.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

import ixvono.TGMenuTypes;
import ixvono.blockentities.Door3x3BlockEntity;

public class Door3x3Menu extends RedstoneTileMenu {

	private final Door3x3BlockEntity tile;

	public Door3x3Menu(int windowId, Inventory inventory, Door3x3BlockEntity tile) {
		super(TGMenuTypes.DOOR3X3.get(), windowId, tile);
		this.tile = tile;

		this.addPlayerInventorySlots(inventory);

		// door mode
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return tile.getDoorMode();
			}

			@Override
			public void m_6422_(int value) {
				// The synced int is narrowed to a byte, so only modes from -128 to 127 come
				// through unchanged.
				tile.setDoorMode((byte) value);
			}
		});

		// auto-close flag
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return tile.isAutoClose() ? 1 : 0;
			}

			@Override
			public void m_6422_(int value) {
				// Any nonzero value counts as true, which matches the 1/0 encoding of the getter.
				tile.setAutoClose(value != 0);
			}
		});
	}

	public Door3x3BlockEntity getDoor() {
		return tile;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Returning empty makes shift-clicking a no-op, because the menu has no slot outside the
		// player inventory to move items into.
		return ItemStack.f_41583_;
	}
}
