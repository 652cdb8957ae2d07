/*
 * A payload-free client-to-server request that flips the sender's safemode flag. On the server's
 * main thread, handle applies the config limit and shows the player the resulting state. It then
 * syncs flags to the player and trackers through PacketTGPlayerFlags.sync.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ixvono.TGConfig;
import ixvono.capabilities.TGExtendedPlayer;

public class PacketToggleSafemode {

	public PacketToggleSafemode() {}

	/**
	 * Nothing is written; the packet's arrival is the whole request.
	 */
	public static void encode(PacketToggleSafemode msg, FriendlyByteBuf buf) {
	}

	public static PacketToggleSafemode decode(FriendlyByteBuf buf) {
		return new PacketToggleSafemode();
	}

	public static void handle(PacketToggleSafemode msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer ply = ctx.get().getSender();
			if(ply == null) return;
			TGExtendedPlayer ext = TGExtendedPlayer.get(ply);
			if(ext == null) return;
			// Flipped first and possibly reverted below, so the final value is what the message
			// and sync report.
			ext.enableSafemode = !ext.enableSafemode;
			// when the config restricts unsafe mode, only operators may turn safemode off
			if(!ext.enableSafemode && TGConfig.limitUnsafeModeToOP() && !ply.m_20310_(2))
				ext.enableSafemode = true;
			// Unlike the keybind toggles, this message is always shown; a refused turn-off reports
			// on, since the state was reset to true.
			ply.m_5661_(confirmMessage(ext.enableSafemode), true);
			PacketTGPlayerFlags.sync(ply, ext);
		});
		ctx.get().setPacketHandled(true);
	}

	private static Component confirmMessage(boolean state) {
		ChatFormatting stateColor = state ? ChatFormatting.GREEN : ChatFormatting.DARK_RED;
		// Same layout as PacketTGKeybindPress.confirm, with the safemode name key in the bracket
		// and green for on, dark red for off.
		return Component.m_237113_("[Ixvono]: ").m_130940_(ChatFormatting.YELLOW)
			.m_7220_(Component.m_237115_("ixvono.msg.keybindtogglechange").m_130940_(ChatFormatting.WHITE))
			.m_7220_(Component.m_237113_(" [").m_130940_(ChatFormatting.YELLOW))
			.m_7220_(Component.m_237115_("ixvono.msg.safemode").m_130940_(ChatFormatting.YELLOW))
			.m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.YELLOW))
			.m_7220_(Component.m_237115_("ixvono.msg.keybindtogglechange2").m_130940_(ChatFormatting.WHITE))
			.m_7220_(Component.m_237113_(" [").m_130940_(stateColor))
			.m_7220_(Component.m_237115_("ixvono.container.info." + (state ? "on" : "off")).m_130940_(stateColor))
			.m_7220_(Component.m_237113_("]").m_130940_(stateColor));
	}
}
