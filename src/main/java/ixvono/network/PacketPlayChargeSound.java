/*
 * Sends another entity's charge sound to clients. The server turns the sound event into its
 * registry name and sends it with the entity id, volume and pitch. The client rebuilds the name
 * and hands the message to the client handler on the main thread.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.client.TGClientPacketHandler;

/**
 * Server-to-client start of another entity's charge sound, which plays while that entity charges.
 */
public class PacketPlayChargeSound {
	public final int entityId;
	public final ResourceLocation sound;
	public final float volume;
	public final float pitch;

	public PacketPlayChargeSound(LivingEntity shooter, SoundEvent sound, float volume, float pitch) {
		// The shooter is reduced to its entity id and the sound to its Forge registry key, so only
		// plain values cross the network.
		this(shooter.m_19879_(), ForgeRegistries.SOUND_EVENTS.getKey(sound), volume, pitch);
	}

	private PacketPlayChargeSound(int entityId, ResourceLocation sound, float volume, float pitch) {
		this.entityId = entityId;
		this.sound = sound;
		this.volume = volume;
		this.pitch = pitch;
	}

	/** The sound goes by its registry name. */
	public static void encode(PacketPlayChargeSound msg, FriendlyByteBuf buf) {
		buf.writeInt(msg.entityId);
		// Sent as the key's text form, namespace:path, which decode parses back into a
		// ResourceLocation.
		buf.m_130070_(msg.sound.toString());
		buf.writeFloat(msg.volume);
		buf.writeFloat(msg.pitch);
	}

	public static PacketPlayChargeSound decode(FriendlyByteBuf buf) {
		// Reads in write order: id, sound name, volume, pitch.
		return new PacketPlayChargeSound(buf.readInt(), new ResourceLocation(buf.m_130277_()), buf.readFloat(), buf.readFloat());
	}

	public static void handle(PacketPlayChargeSound msg, Supplier<NetworkEvent.Context> ctx) {
		// Queued onto the main thread and passed to the client handler only on the client.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> TGClientPacketHandler.handlePlayChargeSound(msg)));
		ctx.get().setPacketHandled(true);
	}
}
