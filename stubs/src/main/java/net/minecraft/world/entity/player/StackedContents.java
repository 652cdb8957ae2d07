// Stand-in for the host's class of this name: counts the items a player holds for the recipe book.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StackedContents {
	/** getStackingIndex: the item's raw id */
	public static int m_36496_(ItemStack stack) {
		return Item.getId(stack.m_41720_());
	}
}
