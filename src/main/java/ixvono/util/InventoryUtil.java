package ixvono.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Counting and taking items in a player's main inventory (hotbar included).
 */
public final class InventoryUtil {

	private InventoryUtil() {}

	public static int countItem(Player ply, Item item) {
		int count = 0;
		for (ItemStack stack : ply.m_150109_().f_35974_) {
			if (!stack.m_41619_() && stack.m_41720_() == item) {
				count += stack.m_41613_();
			}
		}
		return count;
	}

	/** Count of the stack's item; 0 for an empty stack. */
	public static int countAmmoPlayer(Player ply, ItemStack ammo) {
		return ammo.m_41619_() ? 0 : countItem(ply, ammo.m_41720_());
	}

	/** Takes one such item; false when the player has none. */
	public static boolean consumeItem(Player ply, Item item) {
		for (ItemStack stack : ply.m_150109_().f_35974_) {
			if (!stack.m_41619_() && stack.m_41720_() == item) {
				stack.m_41774_(1);
				return true;
			}
		}
		return false;
	}
}
