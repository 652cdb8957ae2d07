// Stand-in for the host's class of this name: the trigger of advancements for consuming an item; the stand-in has no advancements, so it counts the triggers.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
	/** The stacks each trigger was fired with, copied, in order. */
	public final List<ItemStack> triggered = new ArrayList<>();

	/** trigger */
	public void m_23682_(ServerPlayer player, ItemStack stack) {
		triggered.add(stack.m_41777_());
	}
}
