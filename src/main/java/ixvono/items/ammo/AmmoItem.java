/*
 * Defines an item whose special slot is always the ammo slot; 64 is passed to m_41487_ when
 * building its properties.
 */
package ixvono.items.ammo;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.items.TGSlotType;

public class AmmoItem extends Item implements ITGSpecialSlot{

	public AmmoItem() {
		super(new Item.Properties().m_41487_(64));
	}

	@Override
	public TGSlotType getSlot(ItemStack item) {
		// The stack argument is ignored, so every stack of this item reports the same slot.
		return TGSlotType.AMMOSLOT;
	}

}
