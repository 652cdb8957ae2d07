// Stand-in for the host's class of this name: how a server player breaks blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * destroyBlock: posts BlockEvent.BreakEvent, lets the held item stop the break, tells the block (playerWillDestroy), removes it and
	 * tells the held item it mined it; false when cancelled, stopped or air
	 */
	public boolean m_9280_(BlockPos pos) {
		BlockState state = player.m_9236_().m_8055_(pos);
		ItemStack stack = player.m_21205_();
		if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))
				|| stack.m_41720_().onBlockStartBreak(stack, pos, player)) {
			return false;
		}
		state.m_60734_().m_5707_(player.m_9236_(), pos, state, player);
		if (!player.m_9236_().m_7471_(pos, false)) {
			return false;
		}
		stack.m_41720_().m_6813_(stack, player.m_9236_(), state, pos, player);
		return true;
	}
}
