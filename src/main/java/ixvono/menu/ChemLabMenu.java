package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.ChemLabBlockEntity;

/** The two item inputs and the item output of the chemistry lab. */
public class ChemLabMenu extends BasicProcessingMenu {

	private final ChemLabBlockEntity tile;

	public ChemLabMenu(int windowId, Inventory playerInv, ChemLabBlockEntity ent) {
		super(TGMenuTypes.CHEM_LAB.get(), windowId, playerInv, ent, 44, 17, 62, 17, 116, 35);
		this.tile = ent;
	}

	public ChemLabBlockEntity getChemLabTile() {
		return this.tile;
	}
}
