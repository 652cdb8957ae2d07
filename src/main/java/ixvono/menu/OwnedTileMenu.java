package ixvono.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

import ixvono.blockentities.BasicOwnedBlockEntity;

/**
 * Menu of an owned block entity; it stays open while the player may use the block.
 */
public abstract class OwnedTileMenu extends TGBaseMenu {

	protected final BasicOwnedBlockEntity ownedTile;

	protected OwnedTileMenu(MenuType<?> type, int windowId, BasicOwnedBlockEntity tile) {
		super(type, windowId);
		this.ownedTile = tile;
	}

	public BasicOwnedBlockEntity getOwnedTile() {
		return this.ownedTile;
	}

	@Override
	public boolean stillValid(Player player) {
		return this.ownedTile.isUseableByPlayer(player);
	}
}
