package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;

/** The input and output slot of the reaction chamber. */
public class ReactionChamberMenu extends BasicProcessingMenu {

	public ReactionChamberMenu(int windowId, Inventory playerInv, ReactionChamberMasterBlockEntity ent) {
		super(TGMenuTypes.REACTIONCHAMBER.get(), windowId, playerInv, ent, 44, 35, 116, 35);
	}
}
