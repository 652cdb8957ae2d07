/*
 * Ammo press menu: three machine slots, the player inventory, and a synced value carrying the
 * build plan to the client.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.DataSlot;

import ixvono.TGMenuTypes;
import ixvono.blockentities.AmmoPressBlockEntity;

public class AmmoPressMenu extends BasicProcessingMenu {

	private final AmmoPressBlockEntity tile;

	public AmmoPressMenu(int windowId, Inventory playerInv, AmmoPressBlockEntity ent) {
		// Six numbers give three (x, y) slot positions.
		super(TGMenuTypes.AMMO_PRESS.get(), windowId, playerInv, ent, 91, 17, 111, 17, 120, 60);
		this.tile = ent;
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return ent.buildPlan;
			}

			@Override
			public void m_6422_(int value) {
				// Cast to byte, keeping the low eight bits.
				ent.buildPlan = (byte) value;
			}
		});
	}

	public AmmoPressBlockEntity getAmmoPressTile() {
		return this.tile;
	}
}
