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
	 * destroyBlock: posts BlockEvent.BreakEvent with the block's experience, lets the held item stop the break, tells the block
	 * (playerWillDestroy), removes it, tells the held item it mined it and drops the experience the event left; false when
	 * cancelled, stopped or air
	 */
	public boolean m_9280_(BlockPos pos) {
		BlockState state = player.m_9236_().m_8055_(pos);
		ItemStack stack = player.m_21205_();
		BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player);
		event.setExpToDrop(state.m_60734_().getExpDrop(state, player.m_9236_(), pos));
		if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(event) || stack.m_41720_().onBlockStartBreak(stack, pos, player)) {
			return false;
		}
		state.m_60734_().m_5707_(player.m_9236_(), pos, state, player);
		if (!player.m_9236_().m_7471_(pos, false)) {
			return false;
		}
		stack.m_41720_().m_6813_(stack, player.m_9236_(), state, pos, player);
		if (event.getExpToDrop() > 0) player.m_9236_().experience.add(event.getExpToDrop());
		return true;
	}
}
