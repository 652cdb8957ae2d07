// Stand-in for the host's class of this name: Forge's helpers for the game.
package net.minecraftforge.common;

import net.minecraft.world.item.ItemStack;

public final class ForgeHooks {
	private ForgeHooks() {
	}

	/** How long the stack burns as fuel, in ticks; 0 for no fuel. */
	public static int getBurnTime(ItemStack stack, Object recipeType) {
		return stack.m_41619_() ? 0 : Math.max(0, stack.m_41720_().getBurnTime(stack, recipeType));
	}
}
