/*
 * Builds the grinder's menu from its block entity and keeps that entity so the screen can read it.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.GrinderBlockEntity;

/** The input slot, then the 3x3 output grid. */
public class GrinderMenu extends BasicProcessingMenu {

	private final GrinderBlockEntity tile;

	public GrinderMenu(int windowId, Inventory playerInv, GrinderBlockEntity ent) {
		// The first pair, 44, 17, is the input. The other nine pairs fill the grid in rows at y
		// 17, 35 and 53, in columns 18 pixels apart starting at x 90.
		super(TGMenuTypes.GRINDER.get(), windowId, playerInv, ent,
				44, 17, 90, 17, 108, 17, 126, 17, 90, 35, 108, 35, 126, 35, 90, 53, 108, 53, 126, 53);
		this.tile = ent;
	}

	public GrinderBlockEntity getGrinderTile() {
		return this.tile;
	}
}
