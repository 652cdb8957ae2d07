// Stand-in for the host's class of this name: how a server player breaks blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	/** destroyBlock: posts BlockEvent.BreakEvent, then removes the block; false when cancelled or air */
	public boolean m_9280_(BlockPos pos) {
		BlockState state = player.m_9236_().m_8055_(pos);
		if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) {
			return false;
		}
		return player.m_9236_().m_7471_(pos, false);
	}
}
