package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ixvono.TGMenuTypes;
import ixvono.blockentities.UpgradeBenchBlockEntity;

/**
 * The upgrade bench keeps no items, so its menu holds only the player inventory.
 */
public class UpgradeBenchMenu extends OwnedTileMenu {

	public UpgradeBenchMenu(int windowId, Inventory playerInv, UpgradeBenchBlockEntity ent) {
		super(TGMenuTypes.UPGRADE_BENCH.get(), windowId, ent);
		this.addPlayerInventorySlots(playerInv);
	}

	/** Nothing to move a stack to. */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
