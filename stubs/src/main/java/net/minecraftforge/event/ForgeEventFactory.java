// Stand-in for the host's class of this name: posts events for the game.
package net.minecraftforge.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ForgeEventFactory {
	private ForgeEventFactory() {
	}

	/** A player's item broke in use; no mod listens for it here, so nothing is posted. */
	public static void onPlayerDestroyItem(Player player, ItemStack stack, InteractionHand hand) {
	}
}
