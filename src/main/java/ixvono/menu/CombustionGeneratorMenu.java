/*
 * Menu for the combustion generator in which the GeneratorMenu parent does the slot and sync
 * setup; this class only keeps the block entity typed for getCombustionGeneratorTile.
 */
package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.CombustionGeneratorBlockEntity;

public class CombustionGeneratorMenu extends GeneratorMenu {

	private final CombustionGeneratorBlockEntity tile;

	public CombustionGeneratorMenu(int windowId, Inventory playerInv, CombustionGeneratorBlockEntity ent) {
		super(TGMenuTypes.COMBUSTION_GENERATOR.get(), windowId, playerInv, ent);
		this.tile = ent;
	}

	public CombustionGeneratorBlockEntity getCombustionGeneratorTile() {
		return tile;
	}
}
