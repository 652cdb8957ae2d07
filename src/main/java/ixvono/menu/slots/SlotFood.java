/*
 * An extra-inventory slot that accepts any stack with food properties. It passes NORMAL to its
 * parent, but its own check replaces the parent's type test.
 */
package ixvono.menu.slots;

import net.minecraft.world.item.ItemStack;

import ixvono.capabilities.TGPlayerInventory;
import ixvono.items.TGSlotType;

/** Autofeeder slot: takes anything edible. */
public class SlotFood extends SlotTG {

	public SlotFood(TGPlayerInventory inv, int index, int x, int y) {
		super(inv, index, x, y, TGSlotType.NORMAL);
	}

	@Override
	public boolean m_5857_(ItemStack stack) {
		return stack.getFoodProperties(null) != null;
	}
}
