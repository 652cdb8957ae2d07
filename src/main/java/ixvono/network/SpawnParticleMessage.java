/*
 * Carries a server-to-client effect request: encode writes the name, three position doubles, three
 * motion doubles and the scale, and decode reads them back in that same order into the
 * constructor. handle queues the spawn onto the receiving side's main thread and runs it through
 * TGClientPacketHandler only on a physical client.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.client.TGClientPacketHandler;

/**
 * Server-to-client request to spawn a named effect at a point with a motion, scaled.
 */
public class SpawnParticleMessage {
	public final String fxName;
	public final double x, y, z;
	public final double mx, my, mz;
	public final float scale;

	public SpawnParticleMessage(String fxName, double x, double y, double z, double mx, double my, double mz, float scale) {
		this.fxName = fxName;
		this.x = x;
		this.y = y;
		this.z = z;
		this.mx = mx;
		this.my = my;
		this.mz = mz;
		this.scale = scale;
	}

	/**
	 * Write order must match the read order in decode; reordering one side alone would shift every
	 * value after it.
	 */
	public static void encode(SpawnParticleMessage msg, FriendlyByteBuf buf) {
		buf.m_130070_(msg.fxName);
		buf.writeDouble(msg.x);
		buf.writeDouble(msg.y);
		buf.writeDouble(msg.z);
		buf.writeDouble(msg.mx);
		buf.writeDouble(msg.my);
		buf.writeDouble(msg.mz);
		buf.writeFloat(msg.scale);
	}

	public static SpawnParticleMessage decode(FriendlyByteBuf buf) {
		return new SpawnParticleMessage(buf.m_130277_(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
				buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat());
	}

	/**
	 * DistExecutor runs the nested supplier only on the client dist, so a dedicated server never
	 * reaches the client handler class; the packet is marked handled either way.
	 */
	public static void handle(SpawnParticleMessage msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleSpawnParticle(msg)));
		ctx.get().setPacketHandled(true);
	}
}
