// Stand-in for the host's class of this name: a player as the server holds it.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	/** connection */
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	/** gameMode */
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
	/** The operator level of this player; 0 for a player who is no operator. */
	public int permissionLevel;

	public ServerPlayer(ServerLevel level) {
		super(level);
	}

	/** hasPermissions */
	public boolean m_20310_(int level) {
		return permissionLevel >= level;
	}
}
