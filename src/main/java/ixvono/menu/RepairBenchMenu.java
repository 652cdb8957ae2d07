package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import ixvono.TGMenuTypes;
import ixvono.blockentities.RepairBenchBlockEntity;

/**
 * Repair bench menu: material slots 0-8 in a row, the target slot 9 above the first repair
 * button, then the player inventory.
 */
public class RepairBenchMenu extends OwnedTileMenu {

	private final RepairBenchBlockEntity tile;

	public RepairBenchMenu(int windowId, Inventory playerInv, RepairBenchBlockEntity ent) {
		super(TGMenuTypes.REPAIR_BENCH.get(), windowId, ent);
		this.tile = ent;

		for (int i = RepairBenchBlockEntity.SLOT_MAT_FIRST; i <= RepairBenchBlockEntity.SLOT_MAT_LAST; i++) {
			this.m_38897_(new SlotItemHandler(ent.getInventory(), i, 8 + i * 18, 60));
		}
		this.m_38897_(new SlotItemHandler(ent.getInventory(), RepairBenchBlockEntity.SLOT_TARGET, 8, 18));
		this.addPlayerInventorySlots(playerInv);
	}

	public RepairBenchBlockEntity getRepairBenchTile() {
		return this.tile;
	}

	/** Repairable gear goes to the target slot, anything else into the material row. */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		int target = this.tile.getValidSlotForItemInMachine(this.f_38839_.get(index).m_7993_());
		int end = target == RepairBenchBlockEntity.SLOT_TARGET ? target + 1 : RepairBenchBlockEntity.SLOT_MAT_LAST + 1;
		return this.moveStack(player, index, RepairBenchBlockEntity.INV_SIZE, target, end);
	}
}
