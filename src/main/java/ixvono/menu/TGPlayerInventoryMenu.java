package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import ixvono.TGMenuTypes;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.capabilities.TGPlayerInventory;
import ixvono.items.TGSlotType;
import ixvono.menu.slots.SlotFood;
import ixvono.menu.slots.SlotTG;

/**
 * The Ixvono player inventory: the 15 extra slots (menu slots 0-14, same order as the
 * inventory), then the 27 main inventory slots (15-41) and the hotbar (42-50).
 */
public class TGPlayerInventoryMenu extends TGBaseMenu {

	private static final int TG_END = TGPlayerInventory.SIZE;
	private static final int HOTBAR_START = TG_END + 27;
	private static final int PLAYER_END = HOTBAR_START + 9;

	public TGPlayerInventoryMenu(int windowId, Inventory playerInv) {
		super(TGMenuTypes.PLAYER_INVENTORY.get(), windowId);
		TGExtendedPlayer props = TGExtendedPlayer.get(playerInv.f_35978_);
		// Without the capability the slots still exist, so both sides keep the same indices.
		TGPlayerInventory tgInv = props != null ? props.tg_inventory : new TGPlayerInventory(playerInv.f_35978_);

		// face, back, hand in the left column
		this.m_38897_(new SlotTG(tgInv, 0, 8, 8, TGSlotType.FACESLOT));
		this.m_38897_(new SlotTG(tgInv, 1, 8, 26, TGSlotType.BACKSLOT));
		this.m_38897_(new SlotTG(tgInv, 2, 8, 44, TGSlotType.HANDSLOT));
		// right of the player model: food 3-5 and heal 14 in the top row, ammo 6-13 in two rows
		for (int i = 0; i < 3; i++) {
			this.m_38897_(new SlotFood(tgInv, 3 + i, 98 + i * 18, 26));
		}
		for (int i = 0; i < 8; i++) {
			this.m_38897_(new SlotTG(tgInv, 6 + i, 98 + (i % 4) * 18, 44 + (i / 4) * 18, TGSlotType.AMMOSLOT));
		}
		this.m_38897_(new SlotTG(tgInv, 14, 152, 26, TGSlotType.HEALSLOT));

		this.addPlayerInventorySlots(playerInv);
	}

	@Override
	public boolean stillValid(Player player) {
		return player.m_6084_();
	}

	/**
	 * Shift-click: extra slots go to the player inventory; player items go to the extra slot that
	 * takes them, else between main inventory and hotbar.
	 */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_()) {
			return ItemStack.f_41583_;
		}
		ItemStack stack = slot.m_7993_();
		ItemStack result = stack.m_41777_();
		if (index < TG_END) {
			if (!this.m_38903_(stack, TG_END, PLAYER_END, true)) {
				return ItemStack.f_41583_;
			}
		} else if (!this.m_38903_(stack, 0, TG_END, false)) {
			boolean moved = index < HOTBAR_START
					? this.m_38903_(stack, HOTBAR_START, PLAYER_END, false)
					: this.m_38903_(stack, TG_END, HOTBAR_START, false);
			if (!moved) {
				return ItemStack.f_41583_;
			}
		}
		if (stack.m_41619_()) {
			slot.m_5852_(ItemStack.f_41583_);
		} else {
			slot.m_6654_();
		}
		// An empty result tells the caller nothing more can move, ending repeated transfers.
		if (stack.m_41613_() == result.m_41613_()) {
			return ItemStack.f_41583_;
		}
		slot.m_142406_(player, stack);
		return result;
	}
}
