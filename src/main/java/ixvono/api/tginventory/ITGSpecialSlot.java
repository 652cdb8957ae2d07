package ixvono.api.tginventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;

import ixvono.items.TGSlotType;
import ixvono.items.armor.TGArmorBonus;

/**
 * Items that go into the extra Ixvono player slots. The slot type decides which slot takes the
 * item; items worn in the face, back and hand slots (0-2) are ticked every player tick.
 */
public interface ITGSpecialSlot {

	TGSlotType getSlot(ItemStack item);

	/**
	 * Bonus of this worn item for the given type, 0 when it gives none. With consume set, an item
	 * that pays for its bonus (fuel, power) may use it up.
	 */
	default float getBonus(TGArmorBonus type, ItemStack stack, boolean consume, Player player) {
		return 0f;
	}

	/**
	 * Called once per tick on both sides, at the END phase, while the item is worn in slot 0, 1 or 2.
	 */
	default void onPlayerTick(ItemStack item, TickEvent.PlayerTickEvent event) {
	}
}
