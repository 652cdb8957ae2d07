/*
 * Gives the plasma reactor the generator menu's fuel and residue slots, energy-per-tick sync and
 * shift-click, under its own menu type.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.PlasmaReactorBlockEntity;

public class PlasmaReactorMenu extends GeneratorMenu {

	public PlasmaReactorMenu(int windowId, Inventory playerInv, PlasmaReactorBlockEntity ent) {
		super(TGMenuTypes.PLASMA_REACTOR.get(), windowId, playerInv, ent);
	}
}
