/*
 * Base menu for redstone block entities that also keeps the entity as its redstone type. Whether
 * the menu stays open is still decided by the owned-tile check.
 */
package ixvono.menu;

import net.minecraft.world.inventory.MenuType;

import ixvono.blockentities.BasicRedstoneBlockEntity;

public abstract class RedstoneTileMenu extends OwnedTileMenu {

	protected final BasicRedstoneBlockEntity redstoneTile;

	protected RedstoneTileMenu(MenuType<?> type, int windowId, BasicRedstoneBlockEntity tile) {
		super(type, windowId, tile);
		this.redstoneTile = tile;
	}

	public BasicRedstoneBlockEntity getRedstoneTile() {
		return this.redstoneTile;
	}
}
