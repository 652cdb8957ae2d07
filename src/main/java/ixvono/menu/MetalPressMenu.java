/*
 * Builds the metal press menu and adds one synced value, the press's auto-split mode, so the
 * screen works from the same mode the block entity holds.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.DataSlot;

import ixvono.TGMenuTypes;
import ixvono.blockentities.MetalPressBlockEntity;

public class MetalPressMenu extends BasicProcessingMenu {

	private final MetalPressBlockEntity tile;

	public MetalPressMenu(int windowId, Inventory playerInv, MetalPressBlockEntity ent) {
		super(TGMenuTypes.METAL_PRESS.get(), windowId, playerInv, ent, 91, 17, 111, 17, 120, 60);
		this.tile = ent;
		// The getter reads the mode from the block entity. The setter writes the received int back
		// into that entity, cast to a byte.
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return ent.getAutoSplitMode();
			}

			@Override
			public void m_6422_(int value) {
				ent.setAutoSplitMode((byte) value);
			}
		});
	}

	public MetalPressBlockEntity getMetalPressTile() {
		return this.tile;
	}
}
