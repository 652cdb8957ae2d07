package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

import ixvono.menu.TGPlayerInventoryMenu;

/**
 * Client-to-server request to open the sender's Ixvono inventory. It has no payload.
 */
public class PacketOpenTGInventory {

	public PacketOpenTGInventory() {}

	public static void encode(PacketOpenTGInventory msg, FriendlyByteBuf buf) {
	}

	public static PacketOpenTGInventory decode(FriendlyByteBuf buf) {
		return new PacketOpenTGInventory();
	}

	public static void handle(PacketOpenTGInventory msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer ply = ctx.get().getSender();
			if (ply == null) return;
			// The client builds its copy of the menu from the menu type alone; nothing is written.
			NetworkHooks.openScreen(ply, new SimpleMenuProvider((id, inv, p) -> new TGPlayerInventoryMenu(id, inv),
					Component.m_237115_("ixvono.container.tgplayerinventory")), buf -> {});
		});
		ctx.get().setPacketHandled(true);
	}
}
