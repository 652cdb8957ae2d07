/*
 * Sends an entity's id, special death type and motion at death to clients. On decode the death
 * type is matched back from its value to an enum constant, falling back to DEFAULT when no
 * constant matches. The message is then queued for the main thread and handed to the client
 * handler only on the client.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ixvono.api.damagesystem.DeathType;
import ixvono.client.TGClientPacketHandler;

/**
 * Server-to-client notice that an entity died a special death, with its motion at death.
 */
public class PacketEntityDeathType {
	public final int entityId;
	public final double motionX, motionY, motionZ;
	private final DeathType deathType;

	public PacketEntityDeathType(LivingEntity entity, DeathType deathType) {
		this(entity.m_19879_(), entity.m_20184_(), deathType);
	}

	private PacketEntityDeathType(int entityId, Vec3 motion, DeathType deathType) {
		this.entityId = entityId;
		this.motionX = motion.f_82479_;
		this.motionY = motion.f_82480_;
		this.motionZ = motion.f_82481_;
		this.deathType = deathType;
	}

	public DeathType deathType() {
		return deathType;
	}

	/**
	 * Wire order is id, death type value, then the three motion components.
	 */
	public static void encode(PacketEntityDeathType msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.writeByte(msg.deathType.getValue());
		buf.writeDouble(msg.motionX);
		buf.writeDouble(msg.motionY);
		buf.writeDouble(msg.motionZ);
	}

	public static PacketEntityDeathType decode(FriendlyByteBuf buf) {
		int id = buf.m_130242_();
		// readByte yields a signed value, so only type values from -128 to 127 read back equal to
		// what was written.
		int value = buf.readByte();
		// Starts at DEFAULT and scans every constant, so an unmatched value keeps DEFAULT. If two
		// constants shared a value, the later one would win.
		DeathType type = DeathType.DEFAULT;
		for (DeathType t : DeathType.values()) {
			if (t.getValue() == value) type = t;
		}
		// The three reads are evaluated left to right, which matches the x, y, z order written by
		// encode.
		return new PacketEntityDeathType(id, new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), type);
	}

	public static void handle(PacketEntityDeathType msg, Supplier<NetworkEvent.Context> ctx) {
		// Queued onto the main thread and passed to the client handler only on the client.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handleEntityDeathType(msg)));
		ctx.get().setPacketHandled(true);
	}
}
