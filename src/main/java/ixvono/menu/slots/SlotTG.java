package ixvono.menu.slots;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.capabilities.TGPlayerInventory;
import ixvono.items.TGSlotType;

/**
 * One of the extra Ixvono slots. It takes only items whose {@link ITGSpecialSlot#getSlot} is its
 * type; a NORMAL slot takes anything.
 */
public class SlotTG extends Slot {

	private final TGSlotType type;

	public SlotTG(TGPlayerInventory inv, int index, int x, int y, TGSlotType type) {
		super(inv, index, x, y);
		this.type = type;
	}

	public TGSlotType getType() {
		return type;
	}

	@Override
	public boolean m_5857_(ItemStack stack) {
		if (type == TGSlotType.NORMAL) {
			return true;
		}
		return stack.m_41720_() instanceof ITGSpecialSlot item && item.getSlot(stack) == type;
	}

	/** Face, back and hand slots hold one item. */
	@Override
	public int m_6641_() {
		return type == TGSlotType.FACESLOT || type == TGSlotType.BACKSLOT || type == TGSlotType.HANDSLOT ? 1 : super.m_6641_();
	}
}
