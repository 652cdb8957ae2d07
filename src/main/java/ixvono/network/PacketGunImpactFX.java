/*
 * Holds a block hit's position, shot direction, sound type and two effect flags, and moves them to
 * clients in one fixed field order. On receipt the message is queued for the main thread and
 * handed to the client handler only on the client.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.client.TGClientPacketHandler;

/**
 * Server-to-client bullet impact on a block: the material sound and impact effect at the hit
 * point, facing the shot's pitch and yaw.
 */
public class PacketGunImpactFX {
	public final boolean incendiary;
	public final double x, y, z;
	public final float pitch, yaw;
	/** 0 stone, 1 wood, 2 glass, 3 metal, 4 dirt. */
	public final byte soundType;
	public final boolean blue;

	/**
	 * Every value is stored as given; nothing here checks soundType against the five listed
	 * values.
	 */
	public PacketGunImpactFX(boolean incendiary, double x, double y, double z, float pitch, float yaw, byte soundType, boolean blue) {
		this.incendiary = incendiary;
		this.x = x;
		this.y = y;
		this.z = z;
		this.pitch = pitch;
		this.yaw = yaw;
		this.soundType = soundType;
		this.blue = blue;
	}

	/**
	 * Booleans take one byte each, the position takes 24 bytes, the angles 8 and the sound type 1,
	 * so each message body is 35 bytes.
	 */
	public static void encode(PacketGunImpactFX msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.incendiary);
		buf.writeDouble(msg.x);
		buf.writeDouble(msg.y);
		buf.writeDouble(msg.z);
		buf.writeFloat(msg.pitch);
		buf.writeFloat(msg.yaw);
		buf.writeByte(msg.soundType);
		buf.writeBoolean(msg.blue);
	}

	public static PacketGunImpactFX decode(FriendlyByteBuf buf) {
		// The reads are evaluated left to right, in the same order encode writes the fields.
		return new PacketGunImpactFX(buf.readBoolean(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
				buf.readFloat(), buf.readFloat(), buf.readByte(), buf.readBoolean());
	}

	public static void handle(PacketGunImpactFX msg, Supplier<NetworkEvent.Context> ctx) {
		// Queued onto the main thread and passed to the client handler only on the client.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleImpactFX(msg)));
		ctx.get().setPacketHandled(true);
	}
}
