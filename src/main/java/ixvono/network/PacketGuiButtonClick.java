package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import ixvono.blockentities.BasicOwnedBlockEntity;

/**
 * Client-to-server click on a machine screen button. The server hands the id to the block entity
 * at the position, which checks whether the sender may use it.
 */
public class PacketGuiButtonClick {

	public final BlockPos pos;
	public final int buttonID;

	public PacketGuiButtonClick(BlockPos pos, int buttonID) {
		this.pos = pos;
		this.buttonID = buttonID;
	}

	public static void encode(PacketGuiButtonClick msg, FriendlyByteBuf buf) {
		buf.m_130064_(msg.pos);
		buf.m_130130_(msg.buttonID);
	}

	public static PacketGuiButtonClick decode(FriendlyByteBuf buf) {
		return new PacketGuiButtonClick(buf.readBlockPos(), buf.m_130242_());
	}

	public static void handle(PacketGuiButtonClick msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			ServerPlayer ply = ctx.get().getSender();
			if (ply == null) return;
			Level level = ply.m_9236_();
			// An unloaded position is never looked up, so a click cannot load a chunk.
			if (!level.m_46805_(msg.pos)) return;
			if (level.m_7702_(msg.pos) instanceof BasicOwnedBlockEntity tile) {
				// The packet carries no text, so the data argument is empty.
				tile.buttonClicked(msg.buttonID, ply, "");
			}
		});
		ctx.get().setPacketHandled(true);
	}
}
