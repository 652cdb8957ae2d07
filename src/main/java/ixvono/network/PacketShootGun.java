package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import ixvono.items.guns.GenericGun;

/**
 * Client-to-server shot of the gun in one hand; the client has already animated it.
 */
public class PacketShootGun {
	public final boolean zooming;
	public final InteractionHand hand;

	public PacketShootGun(boolean zooming, InteractionHand hand) {
		this.zooming = zooming;
		this.hand = hand;
	}

	/** Two booleans: zoom, then off hand. */
	public static void encode(PacketShootGun msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.zooming);
		buf.writeBoolean(msg.hand == InteractionHand.OFF_HAND);
	}

	public static PacketShootGun decode(FriendlyByteBuf buf) {
		return new PacketShootGun(buf.readBoolean(), buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
	}

	public static void handle(PacketShootGun msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> shoot(ctx.get().getSender(), msg.zooming, msg.hand, null));
		ctx.get().setPacketHandled(true);
	}

	/** Fires the sender's gun in {@code hand}; an off-hand gun only where the off-hand rule allows it. */
	static void shoot(ServerPlayer ply, boolean zooming, InteractionHand hand, Entity target) {
		if (ply == null || (hand == InteractionHand.OFF_HAND && !GenericGun.canUseOffhand(ply))) return;
		ItemStack stack = ply.m_21120_(hand);
		if (stack.m_41720_() instanceof GenericGun gun) {
			gun.shootGunPrimary(stack, ply.m_9236_(), ply, zooming, hand, target);
		}
	}
}
