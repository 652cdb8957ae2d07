/*
 * Asks clients to spawn a named effect on an entity, at an offset, optionally attached to the
 * head, with a condition code. Callers pass the entity itself, and only its id is stored and sent.
 * decode uses the private constructor to rebuild the message from raw fields, and handle passes it
 * to the client handler on the main thread.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.client.TGClientPacketHandler;

public class SpawnParticleOnEntityMessage {
	/**
	 * Condition codes travel as one byte; the client handler decides what each one means.
	 */
	public static final byte
		COND_NONE             = 0,
		COND_CHARGING_WEAPON  = 1;
	public final int entityId;
	public final String fxName;
	public final float ox, oy, oz;
	public final boolean attachToHead;
	public final byte condition;

	/**
	 * Keeps only the entity's id, so the client finds the entity again by that id.
	 */
	public SpawnParticleOnEntityMessage(Entity entity, String fxName, float ox, float oy, float oz, boolean attachToHead, byte condition) {
		this(entity.m_19879_(), fxName, ox, oy, oz, attachToHead, condition);
	}

	private SpawnParticleOnEntityMessage(int entityId, String fxName, float ox, float oy, float oz, boolean attachToHead, byte condition) {
		this.entityId = entityId;
		this.fxName	  = fxName;
		this.ox		  = ox;
		this.oy		  = oy;
		this.oz		  = oz;
		this.attachToHead = attachToHead;
		this.condition = condition;
	}

	public static void encode(SpawnParticleOnEntityMessage msg, FriendlyByteBuf buf) {
		buf.writeInt(msg.entityId);
		// The string comes before the three floats; decode reads them in the same order, so moving
		// either field on one side only misreads every field after it.
		buf.m_130070_(msg.fxName);
		buf.writeFloat(msg.ox);
		buf.writeFloat(msg.oy);
		buf.writeFloat(msg.oz);
		buf.writeBoolean(msg.attachToHead);
		buf.writeByte(msg.condition);
	}

	/**
	 * Reads id, name, the x, y and z offsets, the head flag and the condition, in the order encode
	 * wrote them.
	 */
	public static SpawnParticleOnEntityMessage decode(FriendlyByteBuf buf) {
		return new SpawnParticleOnEntityMessage(
			buf.readInt(), buf.m_130277_(),
			buf.readFloat(), buf.readFloat(), buf.readFloat(),
			buf.readBoolean(), buf.readByte()
		);
	}

	public static void handle(SpawnParticleOnEntityMessage msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleSpawnParticleOnEntity(msg)));
		ctx.get().setPacketHandled(true);
	}
}
