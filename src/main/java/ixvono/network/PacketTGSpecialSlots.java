package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.client.TGClientPacketHandler;

/**
 * Server-to-client copy of an entity's three extra slot stacks: face, back and hand.
 */
public class PacketTGSpecialSlots {

	public final int entityId;
	public final ItemStack face;
	public final ItemStack back;
	public final ItemStack hand;

	public PacketTGSpecialSlots(int entityId, ItemStack face, ItemStack back, ItemStack hand) {
		this.entityId = entityId;
		this.face = face;
		this.back = back;
		this.hand = hand;
	}

	/**
	 * Written as face, back, hand. Reordering either side alone swaps slots on the client.
	 */
	public static void encode(PacketTGSpecialSlots msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130055_(msg.face);
		buf.m_130055_(msg.back);
		buf.m_130055_(msg.hand);
	}

	public static PacketTGSpecialSlots decode(FriendlyByteBuf buf) {
		// Java evaluates arguments left to right, so the inline reads follow the wire order.
		return new PacketTGSpecialSlots(buf.m_130242_(), buf.m_130267_(), buf.m_130267_(), buf.m_130267_());
	}

	public static void handle(PacketTGSpecialSlots msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleSpecialSlots(msg)));
		ctx.get().setPacketHandled(true);
	}
}
