/*
 * Carries a shot from the server to clients, with the shooter reduced to its entity id and the
 * hand to a boolean before sending. The five fields are written and read in one fixed order. On
 * receipt the work is queued onto the main thread and passed to the client handler only on the
 * client.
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

/**
 * Server-to-client notice that an entity fired: starts the recoil and muzzle flash animations of
 * that hand. Both times are in milliseconds.
 */
public class GunFiredMessage {
	public final int entityId;
	public final boolean offhand;
	/** The shooter's own client keeps a recoil animation that is still running. */
	public final boolean checkRecoil;
	public final int time;
	public final int muzzleflashtime;

	public GunFiredMessage(LivingEntity shooter, InteractionHand hand, boolean checkRecoil, int time, int muzzleflashtime) {
		// Only the off hand maps to true, so the main hand travels as false.
		this(shooter.m_19879_(), hand == InteractionHand.OFF_HAND, checkRecoil, time, muzzleflashtime);
	}

	private GunFiredMessage(int entityId, boolean offhand, boolean checkRecoil, int time, int muzzleflashtime) {
		this.entityId = entityId;
		this.offhand = offhand;
		this.checkRecoil = checkRecoil;
		this.time = time;
		this.muzzleflashtime = muzzleflashtime;
	}

	/**
	 * Written as id, hand, recoil flag, time, then flash time. The values carry no tags, so decode
	 * must read them in exactly this order.
	 */
	public static void encode(GunFiredMessage msg, FriendlyByteBuf buf) {
		buf.writeInt(msg.entityId);
		buf.writeBoolean(msg.offhand);
		buf.writeBoolean(msg.checkRecoil);
		buf.writeInt(msg.time);
		buf.writeInt(msg.muzzleflashtime);
	}

	public static GunFiredMessage decode(FriendlyByteBuf buf) {
		return new GunFiredMessage(buf.readInt(), buf.readBoolean(), buf.readBoolean(), buf.readInt(), buf.readInt());
	}

	public static void handle(GunFiredMessage msg, Supplier<NetworkEvent.Context> ctx) {
		// DistExecutor runs the client handler only on the client distribution, and the work is
		// queued rather than run on the network thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleGunFired(msg)));
		// Marked handled at once; the queued work runs afterwards.
		ctx.get().setPacketHandled(true);
	}
}
