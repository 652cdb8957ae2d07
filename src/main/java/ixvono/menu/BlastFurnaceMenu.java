/*
 * Blast furnace menu: three machine slots above the player inventory.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.BlastFurnaceBlockEntity;

public class BlastFurnaceMenu extends BasicProcessingMenu {

	private final BlastFurnaceBlockEntity tile;

	public BlastFurnaceMenu(int windowId, Inventory playerInv, BlastFurnaceBlockEntity ent) {
		// Six numbers give three slots, in the block entity's slot order.
		super(TGMenuTypes.BLAST_FURNACE.get(), windowId, playerInv, ent, 19, 32, 41, 32, 116, 49);
		this.tile = ent;
	}

	/**
	 * The block entity this menu was opened on.
	 */
	public BlastFurnaceBlockEntity getBlastFurnaceTile() {
		return this.tile;
	}
}
