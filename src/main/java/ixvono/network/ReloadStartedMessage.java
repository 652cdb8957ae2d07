/*
 * Tells clients that an entity has started reloading, with the hand, two integer counts and an
 * attack type. The public constructor takes the shooter and hand and keeps only the entity id and
 * an off-hand flag. decode rebuilds the message from those raw fields through the private
 * constructor, and handle passes it to the client handler.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.client.TGClientPacketHandler;

public class ReloadStartedMessage {
	public final int entityId;
	public final int time;
	public final int lockoutTicks;
	public final byte attackType;
	public final boolean offHand;

	public ReloadStartedMessage(LivingEntity shooter, InteractionHand hand, int time, int lockoutTicks, byte attackType) {
		this.entityId = shooter.m_19879_();
		this.time = time;
		this.lockoutTicks = lockoutTicks;
		this.attackType = attackType;
		// Only OFF_HAND gives true; the main hand gives false.
		this.offHand = hand == InteractionHand.OFF_HAND;
	}

	/**
	 * Private so raw fields are rebuilt only by decode.
	 */
	private ReloadStartedMessage(int entityId, int time, int lockoutTicks, byte attackType, boolean offHand) {
		this.entityId = entityId;
		this.time = time;
		this.lockoutTicks = lockoutTicks;
		this.attackType = attackType;
		this.offHand = offHand;
	}

	/**
	 * Fixed-width fields, 4 + 4 + 4 + 1 + 1 = 14 bytes per message; decode must read them in this
	 * order.
	 */
	public static void encode(ReloadStartedMessage msg, FriendlyByteBuf buf) {
		buf.writeInt(msg.entityId);
		buf.writeInt(msg.time);
		buf.writeInt(msg.lockoutTicks);
		buf.writeByte(msg.attackType);
		buf.writeBoolean(msg.offHand);
	}

	public static ReloadStartedMessage decode(FriendlyByteBuf buf) {
		return new ReloadStartedMessage(buf.readInt(), buf.readInt(), buf.readInt(), buf.readByte(), buf.readBoolean());
	}

	public static void handle(ReloadStartedMessage msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleReloadStarted(msg)));
		ctx.get().setPacketHandled(true);
	}
}
