// Stand-in for the host's class of this name: a server player's connection.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	/** The game packets sent to the client, in order; the stand-in has no client to read them. */
	public final List<Packet<?>> sent = new ArrayList<>();
	public final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	/** send */
	public void m_9829_(Packet<?> packet) {
		sent.add(packet);
	}
}
