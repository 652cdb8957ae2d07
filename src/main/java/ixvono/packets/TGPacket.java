/*
 * Base for network messages: subclasses write their fields in encode, and handleMessage hands the
 * receiving player to handle on the main thread. On the server that player is the sender; on the
 * client it is the client's own player.
 */
package ixvono.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import ixvono.Ixvono;

public abstract class TGPacket{

	public abstract void encode(FriendlyByteBuf buffer);
	
	protected abstract void handle(Player ply);

	public final void handleMessage(Supplier<NetworkEvent.Context> ctxSupplier) {
		NetworkEvent.Context ctx = ctxSupplier.get();
		ctx.enqueueWork(() -> {
			Player ply = ctx.getDirection().getReceptionSide().isServer()
					? ctx.getSender()
					: Ixvono.proxy.getPlayerClient();

			// A null player, such as a missing sender, skips handle without error.
			if (ply != null) handle(ply);

		});
		// The packet is marked handled right away, before the queued work has run.
		ctx.setPacketHandled(true);
	}
}
