/*
 * Sends the hand as one boolean from client to server, where the gun in that hand is reloaded for
 * the sender.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import ixvono.items.guns.GenericGun;

/**
 * Client-to-server request to reload the gun in one hand. The server answers the players
 * watching with {@link ReloadStartedMessage} when the reload starts.
 */
public class PacketReloadGun {
	public final InteractionHand hand;

	public PacketReloadGun(InteractionHand hand) {
		this.hand = hand;
	}

	public static void encode(PacketReloadGun msg, FriendlyByteBuf buf) {
		// One boolean covers both hands: true means off hand, false means main hand.
		buf.writeBoolean(msg.hand == InteractionHand.OFF_HAND);
	}

	public static PacketReloadGun decode(FriendlyByteBuf buf) {
		return new PacketReloadGun(buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
	}

	public static void handle(PacketReloadGun msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer ply = ctx.get().getSender();
			// Drops the request when there is no sender, or for the off hand when
			// GenericGun.canUseOffhand refuses the player; the main hand gets no such check.
			if (ply == null || (msg.hand == InteractionHand.OFF_HAND && !GenericGun.canUseOffhand(ply))) return;
			// The held stack is read on the server, so a request for a hand that holds no
			// GenericGun does nothing.
			ItemStack stack = ply.m_21120_(msg.hand);
			if (stack.m_41720_() instanceof GenericGun gun) {
				gun.reload(stack, ply, msg.hand);
			}
		});
		ctx.get().setPacketHandled(true);
	}
}
