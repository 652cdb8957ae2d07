package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.Ixvono;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGClientPacketHandler;

/**
 * Server-to-client copy of an entity's three extra slot stacks: face, back and hand. The owner's
 * own copy also carries the other extra slots (3 and up).
 */
public class PacketTGSpecialSlots {

	public final int entityId;
	public final ItemStack face;
	public final ItemStack back;
	public final ItemStack hand;
	/** Slots 3 and up, in order; empty unless sent to the owner. */
	public final ItemStack[] rest;

	public PacketTGSpecialSlots(int entityId, ItemStack face, ItemStack back, ItemStack hand) {
		this(entityId, face, back, hand, new ItemStack[0]);
	}

	public PacketTGSpecialSlots(int entityId, ItemStack face, ItemStack back, ItemStack hand, ItemStack[] rest) {
		this.entityId = entityId;
		this.face = face;
		this.back = back;
		this.hand = hand;
		this.rest = rest;
	}

	/** With all set, every extra slot (for the owner only); otherwise face, back and hand. */
	public static PacketTGSpecialSlots of(Player ply, TGExtendedPlayer props, boolean all) {
		ItemStack[] rest = new ItemStack[all ? props.tg_inventory.m_6643_() - 3 : 0];
		for (int i = 0; i < rest.length; i++) {
			rest[i] = props.tg_inventory.m_8020_(3 + i);
		}
		return new PacketTGSpecialSlots(ply.m_19879_(), props.tg_inventory.m_8020_(0),
				props.tg_inventory.m_8020_(1), props.tg_inventory.m_8020_(2), rest);
	}

	/**
	 * Written as face, back, hand, then the count and stacks of the rest. Reordering either side
	 * alone swaps slots on the client.
	 */
	public static void encode(PacketTGSpecialSlots msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130055_(msg.face);
		buf.m_130055_(msg.back);
		buf.m_130055_(msg.hand);
		buf.m_130130_(msg.rest.length);
		for (ItemStack stack : msg.rest) {
			buf.m_130055_(stack);
		}
	}

	public static PacketTGSpecialSlots decode(FriendlyByteBuf buf) {
		// Java evaluates arguments left to right, so the inline reads follow the wire order.
		return new PacketTGSpecialSlots(buf.m_130242_(), buf.m_130267_(), buf.m_130267_(), buf.m_130267_(), readRest(buf));
	}

	private static ItemStack[] readRest(FriendlyByteBuf buf) {
		ItemStack[] rest = new ItemStack[buf.m_130242_()];
		for (int i = 0; i < rest.length; i++) {
			rest[i] = buf.m_130267_();
		}
		return rest;
	}

	public static void handle(PacketTGSpecialSlots msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TGClientPacketHandler.handleSpecialSlots(msg));
			applyRest(msg);
		});
		ctx.get().setPacketHandled(true);
	}

	/** The other slots go to this client's own player, and only when the packet is about it. */
	private static void applyRest(PacketTGSpecialSlots msg) {
		Player ply = Ixvono.proxy.getPlayerClient();
		TGExtendedPlayer props = msg.rest.length == 0 || ply == null || ply.m_19879_() != msg.entityId
				? null : TGExtendedPlayer.get(ply);
		if (props == null) return;
		for (int i = 0; i < msg.rest.length; i++) {
			props.tg_inventory.setItemSilently(3 + i, msg.rest[i]);
		}
	}
}
