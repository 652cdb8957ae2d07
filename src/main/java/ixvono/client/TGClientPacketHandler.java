/*
 * Applies server-sent packets on the client. Each static handler reads one message, returns early
 * when there is no client level or the target entity cannot be resolved by id, and then either
 * updates client-side state or spawns effects. Gun fire and reload packets feed TGClientAnimState,
 * and particle and impact packets go through TGFX and TGParticleManager. Death packets go to
 * TGClientDeathState and DeathEffect, while slot, flag and radiation packets write into a player's
 * TGExtendedPlayer. The class holds no fields of its own, so packets for entities the client does
 * not know are simply dropped.
 */
package ixvono.client;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.TGConfig;
import ixvono.TGSounds;
import ixvono.Ixvono;
import ixvono.api.damagesystem.DeathType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.audio.TGChargeSoundInstance;
import ixvono.client.particle.DeathEffect;
import ixvono.client.particle.TGFX;
import ixvono.client.particle.TGParticleManager;
import ixvono.client.particle.TGParticleSystem;
import ixvono.network.GunFiredMessage;
import ixvono.network.PacketEntityDeathType;
import ixvono.network.PacketGunImpactFX;
import ixvono.network.PacketPlayChargeSound;
import ixvono.network.PacketTGPlayerFlags;
import ixvono.network.PacketTGRadiationSync;
import ixvono.network.PacketTGSpecialSlots;
import ixvono.network.ReloadStartedMessage;
import ixvono.network.SpawnParticleMessage;
import ixvono.network.SpawnParticleOnEntityMessage;

/**
 * Client-side bodies for server→client packets.
 */
public final class TGClientPacketHandler {

	private TGClientPacketHandler() {}

	/**
	 * Starts the fire and muzzle-flash timers for the shooter's hand, using the durations carried
	 * in the packet.
	 */
	public static void handleGunFired(GunFiredMessage msg) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		Entity shooter = mc.f_91073_.m_6815_(msg.entityId);
		if (shooter == null) return;
		// True only when the shooter is this client's own player, which is the only case where the
		// echo below may be skipped.
		boolean local = (shooter == mc.f_91074_);
		// When the local player is already firing this hand, skip the marks
		// here to avoid applying them twice.
		if (msg.checkRecoil && local
				&& TGClientAnimState.isFiring(msg.entityId, msg.offhand)) {
			return;
		}
		// Both timers are keyed by entity id and hand, so the main hand and offhand animate
		// independently.
		TGClientAnimState.startFire(msg.entityId, msg.offhand, msg.time);
		TGClientAnimState.startMuzzle(msg.entityId, msg.offhand, msg.muzzleflashtime);
	}

	/**
	 * Attaches a named FX to an entity at the packet's offset; an unresolved entity is logged and
	 * the packet is dropped.
	 */
	public static void handleSpawnParticleOnEntity(SpawnParticleOnEntityMessage msg) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		Entity ent = mc.f_91073_.m_6815_(msg.entityId);
		if (ent == null) {
			Ixvono.LOGGER.warn("Got packet for FX {} on entity {}, but the entity was null",
					msg.fxName, msg.entityId);
			return;
		}
		// A null keep-alive leaves the FX without any entity condition; only condition 1 sets one,
		// and any other value leaves it null.
		Predicate<Entity> keepAlive = null;
		if (msg.condition == 1) {
			// Charge FX: keep it running while the entity charges, with a short
			// grace window in case the packet arrives before the charge state
			// is visible on the client.
			keepAlive = new TGChargeSoundInstance.RemoteChargeLatch();
		}
		TGParticleManager.INSTANCE.createFXOnEntityWithOffset(msg.fxName, ent,
				msg.ox, msg.oy, msg.oz, msg.attachToHead, keepAlive);
	}

	/** Starts the charge sound on a remote shooter. */
	public static void handlePlayChargeSound(PacketPlayChargeSound msg) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		Entity ent = mc.f_91073_.m_6815_(msg.entityId);
		// Unknown or non-living entities are ignored, because startRemote takes a LivingEntity.
		if (!(ent instanceof LivingEntity shooter)) return;
		// An id that is not in the Forge sound registry yields null, and then no sound is started.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(msg.sound);
		if (sound == null) return;
		TGChargeSoundInstance.startRemote(sound, shooter, msg.volume, msg.pitch);
	}

	public static void handleSpawnParticle(SpawnParticleMessage msg) {
		Minecraft mc = Minecraft.m_91087_();
		Level level = mc.f_91073_;
		if (level == null) return;
		// Called on every packet, before createFX looks up the FX by name.
		TGFX.loadFXList();
		List<TGParticleSystem> spawned = TGFX.createFX(level, msg.fxName,
				msg.x, msg.y, msg.z, msg.mx, msg.my, msg.mz);
		// createFX may return null, and in that case nothing is spawned.
		if (spawned != null) {
			for (TGParticleSystem s : spawned) {
				// The packet's scale is set on each system before it is registered with the
				// manager.
				s.scale = msg.scale;
				TGParticleManager.INSTANCE.addSystem(s);
			}
		}
	}

	public static void handleReloadStarted(ReloadStartedMessage msg) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		Entity shooter = mc.f_91073_.m_6815_(msg.entityId);
		if (shooter == null) return;
		// The packet flag picks the hand, so the animation and the fire delay below apply to the
		// same hand.
		InteractionHand hand = msg.offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
		TGClientAnimState.startReload(msg.entityId, msg.offHand, msg.time);
		// Only the local player gets a fire delay of lockoutTicks on that hand; remote shooters
		// get just the reload animation.
		if (shooter == mc.f_91074_) {
			TGExtendedPlayer ext = TGExtendedPlayer.get(mc.f_91074_);
			if (ext != null) ext.setFireDelay(hand, msg.lockoutTicks);
		}
	}

	/**
	 * Bullet-impact cosmetic FX at one hit point: material sound plus impact
	 * particle, with an extra fire splash for incendiary rounds.
	 */
	public static void handleImpactFX(PacketGunImpactFX msg) {
		Minecraft mc = Minecraft.m_91087_();
		Level level = mc.f_91073_;
		if (level == null) return;

		// Incendiary fire-splash first, then the regular impact sound and
		// particle below are still added on top.
		if (msg.incendiary) {
			try {
				TGParticleManager.INSTANCE.createFX("Impact_IncendiaryBullet",
						level, msg.x, msg.y, msg.z, 0, 0, 0, msg.pitch, msg.yaw);
			} catch (Throwable t) {
				Ixvono.LOGGER.error("createFX threw for Impact_IncendiaryBullet", t);
			}
		}

		// impactSound maps every byte to some sound, with dirt as the fallback, so the null check
		// only guards the registry lookup result.
		SoundEvent snd = impactSound(msg.soundType);
		if (snd != null) {
			// Played at the hit point in the BLOCKS category at volume 0.9 and pitch 1.0.
			level.m_7785_(msg.x, msg.y, msg.z, snd,
					SoundSource.BLOCKS, 0.9F, 1.0F, false);
		}
		// Core impact particle via the FX system (Impact_Bullet* defs).
		// Cosmetic FX must never throw out of here: log and carry on.
		try {
			TGParticleManager.INSTANCE.createFX(impactFXName(msg.soundType, msg.blue),
					level, msg.x, msg.y, msg.z, 0, 0, 0, msg.pitch, msg.yaw);
		} catch (Throwable t) {
			Ixvono.LOGGER.error("createFX threw for {}",
					impactFXName(msg.soundType, msg.blue), t);
		}
	}

	/**
	 * Maps the material byte to an FX name: 0 rock, 1 wood, 2 glass, 3 metal, 4 dirt, anything
	 * else Default, with _Blue appended when blue is set; for example, type 3 with blue gives
	 * Impact_BulletMetal_Blue.
	 */
	private static String impactFXName(byte soundType, boolean blue) {
		String suffix = blue ? "_Blue" : "";
		switch (soundType) {
			case 0: return "Impact_BulletRock" + suffix;
			case 1: return "Impact_BulletWood" + suffix;
			case 2: return "Impact_BulletGlass" + suffix;
			case 3: return "Impact_BulletMetal" + suffix;
			case 4: return "Impact_BulletDirt" + suffix;
			default: return "Impact_BulletDefault" + suffix;
		}
	}

	/**
	 * Uses the same byte codes as impactFXName, except that 4 and every unknown type both give the
	 * dirt sound.
	 */
	private static SoundEvent impactSound(byte soundType) {
		switch (soundType) {
			case 0: return TGSounds.BULLET_IMPACT_STONE.get();
			case 1: return TGSounds.BULLET_IMPACT_WOOD.get();
			case 2: return TGSounds.BULLET_IMPACT_GLASS.get();
			case 3: return TGSounds.BULLET_IMPACT_METAL.get();
			default: return TGSounds.BULLET_IMPACT_DIRT.get();
		}
	}

	public static void handleEntityDeathType(PacketEntityDeathType msg) {
		// The config gate is checked before any world lookup, so disabled death FX cost nothing.
		if (!TGConfig.enableDeathFX()) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		DeathType deathType = msg.deathType();
		// Independent gate: gore alone can be turned off without losing all FX.
		if (deathType == DeathType.GORE && !TGConfig.enableGoreDeathFX()) return;
		Entity ent = mc.f_91073_.m_6815_(msg.entityId);
		if (!(ent instanceof LivingEntity entity)) return;

		// The packet motion is written to the entity and the same three values are passed to the
		// effect, so both agree.
		entity.m_20334_(msg.motionX, msg.motionY, msg.motionZ);
		// Records the death type per entity id, together with whether the entity is a player.
		TGClientDeathState.set(msg.entityId, deathType, entity instanceof Player);
		DeathEffect.createDeathEffect(entity, deathType, msg.motionX, msg.motionY, msg.motionZ);
	}

	public static void handleSpecialSlots(PacketTGSpecialSlots msg) {
		Level level = Minecraft.m_91087_().f_91073_;
		if (level == null) return;
		Entity ent = level.m_6815_(msg.entityId);
		if (!(ent instanceof Player ply)) return;
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props == null) return;
		// The fixed order (0 face, 1 back, 2 hand) must match the readers; for example, the gear
		// HUD reads the pack from slot 1.
		props.tg_inventory.setItemSilently(0, msg.face);
		props.tg_inventory.setItemSilently(1, msg.back);
		props.tg_inventory.setItemSilently(2, msg.hand);
	}

	public static void handlePlayerFlags(PacketTGPlayerFlags msg) {
		Minecraft mc = Minecraft.m_91087_();
		Level level = mc.f_91073_;
		if (level == null) return;
		Entity ent = level.m_6815_(msg.entityId);
		if (!(ent instanceof Player ply)) return;
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props == null) return;

		// The jump key state is copied only for other players, which leaves the local player's own
		// value untouched.
		if (ply != mc.f_91074_) {
			props.setJumpkeyPressed(msg.has(PacketTGPlayerFlags.JUMPKEY));
		}
		// The masks are distinct bits, so each flag is independent of the others.
		props.enableJetpack = msg.has(PacketTGPlayerFlags.ENABLE_JETPACK);
		props.enableNightVision = msg.has(PacketTGPlayerFlags.ENABLE_NIGHTVISION);
		props.enableStepAssist = msg.has(PacketTGPlayerFlags.ENABLE_STEPASSIST);
		props.enableSafemode = msg.has(PacketTGPlayerFlags.ENABLE_SAFEMODE);
	}

	public static void handleRadiationSync(PacketTGRadiationSync msg) {
		Minecraft mc = Minecraft.m_91087_();
		// Radiation always targets the local player rather than an entity id, and is skipped until
		// that player exists.
		if (mc.f_91074_ == null) return;
		TGExtendedPlayer props = TGExtendedPlayer.get(mc.f_91074_);
		if (props != null) {
			props.radlevel = msg.radlevel;
		}
	}
}
