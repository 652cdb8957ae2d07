package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server shot with a completed lock: the projectile is guided onto the target.
 */
public class PacketShootGunTarget {
	public final boolean zooming;
	public final InteractionHand hand;
	public final int targetId;

	public PacketShootGunTarget(boolean zooming, InteractionHand hand, Entity target) {
		this(zooming, hand, target.m_19879_());
	}

	private PacketShootGunTarget(boolean zooming, InteractionHand hand, int targetId) {
		this.zooming = zooming;
		this.hand = hand;
		this.targetId = targetId;
	}

	/** Zoom, off hand, then the target's entity id. */
	public static void encode(PacketShootGunTarget msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.zooming);
		buf.writeBoolean(msg.hand == InteractionHand.OFF_HAND);
		buf.writeInt(msg.targetId);
	}

	public static PacketShootGunTarget decode(FriendlyByteBuf buf) {
		return new PacketShootGunTarget(buf.readBoolean(), buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
				buf.readInt());
	}

	/** A target no longer in the sender's level leaves the shot unguided. */
	public static void handle(PacketShootGunTarget msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer ply = ctx.get().getSender();
			if (ply == null) return;
			PacketShootGun.shoot(ply, msg.zooming, msg.hand, ply.m_9236_().m_6815_(msg.targetId));
		});
		ctx.get().setPacketHandled(true);
	}
}
