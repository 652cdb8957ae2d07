/*
 * Packs a player's five toggle states into a single bit-mask byte, tagged with the entity id, for
 * server-to-client sync. sync builds the mask with of and sends it to the player and every client
 * tracking them. On the client, handle passes it to TGClientPacketHandler, where has reads single
 * bits back out.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGClientPacketHandler;

public class PacketTGPlayerFlags {
	/**
	 * One bit each; five flags use bits 0 to 4, and a flag above bit 7 would be cut off by the
	 * byte cast in of.
	 */
	public static final int
		JUMPKEY				= 1 << 0,
		ENABLE_JETPACK		= 1 << 1,
		ENABLE_NIGHTVISION	= 1 << 2,
		ENABLE_STEPASSIST	= 1 << 3,
		ENABLE_SAFEMODE		= 1 << 4;
		
	public final int entityId;
	public final byte flags;

	public PacketTGPlayerFlags(int entityId, byte flags) {
		this.entityId = entityId;
		this.flags = flags;
	}

	public static PacketTGPlayerFlags of(int entityId, TGExtendedPlayer props) {
		int f = 0;
		if(props.isJumpkeyPressed()) f |= JUMPKEY;
		if(props.enableJetpack) f |= ENABLE_JETPACK;
		if(props.enableNightVision) f |= ENABLE_NIGHTVISION;
		if(props.enableStepAssist) f |= ENABLE_STEPASSIST;
		if(props.enableSafemode) f |= ENABLE_SAFEMODE;
		// Example: jetpack and night vision on, the rest off, gives 2 | 4 = 6.
		return new PacketTGPlayerFlags(entityId, (byte)f);
	}

	public static void sync(ServerPlayer ply, TGExtendedPlayer props) {
		TGPackets.CHANNEL.send(
			PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> ply),
			of(ply.m_19879_(), props)
		);
	}

	/**
	 * Pass one of the constants above; true if that bit is set, e.g. has(ENABLE_NIGHTVISION) on
	 * flags 6 is true.
	 */
	public boolean has(int bit) {
		return (flags & bit) != 0;
	}

	public static void encode(PacketTGPlayerFlags msg, FriendlyByteBuf buf) {
		// Id as a var-int, then the mask as one raw byte; decode reads the same two in the same
		// order.
		buf.m_130130_(msg.entityId);
		buf.writeByte(msg.flags);
	}

	public static PacketTGPlayerFlags decode(FriendlyByteBuf buf) {
		return new PacketTGPlayerFlags(buf.m_130242_(), buf.readByte());
	}

	public static void handle(PacketTGPlayerFlags msg, Supplier<NetworkEvent.Context> ctx) {
		// The client handler runs only on the client dist, so a dedicated server never runs that
		// client code.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handlePlayerFlags(msg)));
		ctx.get().setPacketHandled(true);
	}
}
