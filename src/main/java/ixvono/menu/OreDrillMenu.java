/*
 * Builds the ore drill's menu from the multiblock master block entity and keeps that entity so the
 * screen can read it.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.multiblock.OreDrillMasterBlockEntity;

/** The output slots of the ore drill. */
public class OreDrillMenu extends BasicProcessingMenu {

	private final OreDrillMasterBlockEntity tile;

	public OreDrillMenu(int windowId, Inventory playerInv, OreDrillMasterBlockEntity ent) {
		// Three pairs place the output slots in one column at x 80, 18 pixels apart from y 17 to y
		// 53.
		super(TGMenuTypes.ORE_DRILL.get(), windowId, playerInv, ent, 80, 17, 80, 35, 80, 53);
		this.tile = ent;
	}

	public OreDrillMasterBlockEntity getOreDrillTile() {
		return this.tile;
	}
}
