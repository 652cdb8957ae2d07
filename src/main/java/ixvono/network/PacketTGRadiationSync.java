/*
 * Carries one integer radiation level from server to client. handle passes it to
 * TGClientPacketHandler.handleRadiationSync on the main thread, and only on the client dist, so a
 * dedicated server receiving it does nothing.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.client.TGClientPacketHandler;

public class PacketTGRadiationSync {
	public final int radlevel;

	public PacketTGRadiationSync(int radlevel) {
		this.radlevel = radlevel;
	}

	public static void encode(PacketTGRadiationSync msg, FriendlyByteBuf buf) {
		// Written as a var-int, which decode reads back as one.
		buf.m_130130_(msg.radlevel);
	}

	public static PacketTGRadiationSync decode(FriendlyByteBuf buf) {
		return new PacketTGRadiationSync(buf.m_130242_());
	}

	public static void handle(PacketTGRadiationSync msg, Supplier<NetworkEvent.Context> ctx) {
		// Queued first so the client handler runs on the main thread, not the network thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleRadiationSync(msg)));
		ctx.get().setPacketHandled(true);
	}
}
