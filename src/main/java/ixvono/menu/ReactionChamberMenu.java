package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;

import ixvono.TGMenuTypes;
import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;

/** The input and output slot of the reaction chamber; its intensity and liquid level reach the screen. */
public class ReactionChamberMenu extends BasicProcessingMenu {

	private final ReactionChamberMasterBlockEntity tile;

	public ReactionChamberMenu(int windowId, Inventory playerInv, ReactionChamberMasterBlockEntity ent) {
		super(TGMenuTypes.REACTIONCHAMBER.get(), windowId, playerInv, ent, 44, 35, 116, 35);
		this.tile = ent;
		this.m_38895_(ExplosiveChargeMenu.data(ent::getIntensity, value -> ent.setIntensity((byte) value)));
		this.m_38895_(ExplosiveChargeMenu.data(ent::getLiquidLevel, value -> ent.setLiquidLevel((byte) value)));
	}

	public ReactionChamberMasterBlockEntity getReactionChamberTile() {
		return this.tile;
	}
}
