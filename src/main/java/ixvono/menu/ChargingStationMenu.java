/*
 * Charging station menu: two machine slots above the player inventory; shift-click moves a stack
 * into the first input slot that takes it.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.ChargingStationBlockEntity;

public class ChargingStationMenu extends BasicProcessingMenu {

	private final ChargingStationBlockEntity tile;

	public ChargingStationMenu(int windowId, Inventory playerInv, ChargingStationBlockEntity ent) {
		// Four numbers give two slots.
		super(TGMenuTypes.CHARGING_STATION.get(), windowId, playerInv, ent, 20, 16, 68, 16);
		this.tile = ent;
	}

	public ChargingStationBlockEntity getChargingStationTile() {
		return this.tile;
	}
}
