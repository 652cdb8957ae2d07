/*
 * Builds the fabricator's menu from the multiblock master block entity and keeps that entity so
 * the screen can read it.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.multiblock.FabricatorMasterBlockEntity;

/** Input, wire, powder and plate, then the output of the fabricator. */
public class FabricatorMenu extends BasicProcessingMenu {

	private final FabricatorMasterBlockEntity tile;

	public FabricatorMenu(int windowId, Inventory playerInv, FabricatorMasterBlockEntity ent) {
		// Ten numbers for the five slots of the class comment. The four inputs sit 18 pixels apart
		// along y 17, and the output stands apart at 126, 31.
		super(TGMenuTypes.FABRICATOR.get(), windowId, playerInv, ent, 26, 17, 44, 17, 62, 17, 80, 17, 126, 31);
		this.tile = ent;
	}

	public FabricatorMasterBlockEntity getFabricatorTile() {
		return this.tile;
	}
}
