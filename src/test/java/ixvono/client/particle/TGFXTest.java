/*
 * Runs the client FX pipeline from packet to removal. Packets sent to the host's player create
 * particle systems in the shared manager, host ticks age them, draw posts the after-particles
 * render stage event, and attached systems follow their entity. The static helpers are also used
 * by DeathEffectTest: mob places matching server and client mobs under one id, toClient sends over
 * the mod channel, tick runs several host ticks, and discardMobs removes every mob made. FX and
 * MOBS are static and shared, so each test starts with the manager's lists emptied and ends with
 * the mobs discarded. The buffer-source test runs without the host and records the order in which
 * render types are drawn.
 */
package ixvono.client.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

import ixvono.TGItems;
import ixvono.network.PacketGunImpactFX;
import ixvono.network.SpawnParticleMessage;
import ixvono.network.SpawnParticleOnEntityMessage;
import ixvono.network.TGPackets;

/** FX sent by the server are created on the client, ticked, attached, drawn and removed. */
class TGFXTest {

	static final EntityType<Mob> MOB = EntityType.Builder.<Mob>of((t, l) -> new Mob(t, l) {
	}, MobCategory.MISC).sized(0.6f, 1.95f).build("mob");
	/**
	 * The manager held by the FX handler; tests read and clear its particles and attachments lists
	 * directly.
	 */
	static final TGParticleManager FX = TGFXHandler.particleManager;
	/**
	 * Both copies of every mob made by mob(), until discardMobs discards and forgets them.
	 */
	static final List<Mob> MOBS = new ArrayList<>();

	/** A mob on the server and its copy, with the same id, on the client; both go after the test. */
	static Mob mob(Host host, double x, double y, double z) {
		Mob server = MOB.create(host.serverLevel), client = MOB.create(host.clientLevel);
		server.setPos(x, y, z);
		host.serverLevel.m_7967_(server);
		// Copying the server copy's id makes packets that name the server entity reach this client
		// mob.
		client.setId(server.m_19879_());
		client.setPos(x, y, z);
		host.clientLevel.m_7967_(client);
		MOBS.addAll(List.of(server, client));
		return client;
	}

	/** Draws the level's FX, as the frame does after the level's particles; every batch is drawn. */
	static void draw(Vec3 cameraAt) {
		Camera camera = new Camera();
		camera.setup(cameraAt);
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), camera, 0.5f));
		// Every batch begun during the event has to be flushed by the time the event ends.
		assertTrue(FX.buffers.active.isEmpty());
	}

	static <M> void toClient(Host host, M msg) {
		// Sent to the host's server player, so the message is handled by the client.
		TGPackets.CHANNEL.send(PacketDistributor.PLAYER.with(() -> host.serverPlayer), msg);
	}

	static void tick(Host host, int ticks) {
		for (int i = 0; i < ticks; i++) {
			host.tick();
		}
	}

	@BeforeEach
	void clearFX() {
		Host.start().tick();
		FX.particles.clear();
		FX.attachments.clear();
	}

	@AfterEach
	void removeMobs() {
		discardMobs();
	}

	static void discardMobs() {
		MOBS.forEach(Mob::discard);
		MOBS.clear();
	}

	@Test
	void aSpawnedFXTicksDrawsAndEndsWithItsLastParticle() {
		Host host = Host.start();
		// An unknown FX name creates nothing.
		toClient(host, new SpawnParticleMessage("NoSuchFX", 0, 70, 0, 0, 0, 0, 1f));
		assertTrue(FX.particles.isEmpty());
		// A known name at scale 2 gives two systems, debris first and flash second.
		toClient(host, new SpawnParticleMessage("Impact_BulletMetal_Blue", 0, 70, 0, 0, 0.1, 0, 2f));
		List<ITGParticle> systems = new ArrayList<>(FX.particles);
		assertEquals(2, systems.size());
		TGParticleSystem debris = (TGParticleSystem) systems.get(0), flash = (TGParticleSystem) systems.get(1);
		assertEquals(0x80B0FF, flash.type.color);
		assertEquals(2f, debris.scale);

		host.tick();
		// After one tick the debris has 6 particles, each with the system's scale 2 and an upward
		// speed from the message's 0.1.
		assertEquals(6, debris.particles.size());
		assertEquals(2f, debris.particles.get(0).scale);
		assertTrue(debris.particles.get(0).motionY > 0.03);
		draw(new Vec3(0, 68, -3));
		for (TGParticleSystem s : List.of(debris, flash)) {
			assertFalse(FX.buffers.batches.get(s.type.renderType()).builder.m_85732_(), "drawn and ended");
		}

		// Three ticks in all, and both systems are still alive.
		tick(host, 2);
		assertEquals(List.of(debris, flash), FX.particles);
		// The flash goes on the fourth tick.
		host.tick();
		assertEquals(List.of(debris), FX.particles);
		// The debris is still there after eight ticks.
		tick(host, 4);
		assertEquals(List.of(debris), FX.particles);
		// After fifteen ticks the last debris particle has ended, and the system has gone with it.
		tick(host, 7);
		assertTrue(FX.particles.isEmpty());
	}

	@Test
	void batchesDrawFarthestFirstAndOncePerFlush() {
		List<RenderType> drawn = new ArrayList<>();
		// Records each time its batch is drawn, then draws normally.
		class Recorded extends RenderType {
			Recorded() {
				super("recorded", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false, false, () -> {
				}, () -> {
				});
			}

			@Override
			public void m_276775_(BufferBuilder builder, VertexSorting sorting) {
				drawn.add(this);
				super.m_276775_(builder, sorting);
			}
		}
		RenderType near = new Recorded(), far = new Recorded();
		TGParticleBufferSource buffers = new TGParticleBufferSource();
		// First flush: far at depth 9 is drawn before near at depth 4.
		buffers.setCurrentDepth(4);
		buffers.m_6299_(near);
		buffers.setCurrentDepth(9);
		buffers.m_6299_(far);
		buffers.endBatch();
		// A second flush with nothing requested draws nothing.
		buffers.endBatch();
		buffers.setCurrentDepth(4);
		buffers.m_6299_(near);
		buffers.setCurrentDepth(9);
		buffers.m_6299_(far);
		// Near is requested again at 16 in the same flush, so it is drawn once and now sorts
		// before far at 9.
		buffers.setCurrentDepth(16);
		buffers.m_6299_(near);
		buffers.endBatch();
		// far, near from the first flush, nothing from the second, near, far from the third.
		assertEquals(List.of(far, near, near, far), drawn);
	}

	@Test
	void anImpactPlaysItsMaterialSoundAndFX() {
		Host host = Host.start();
		List<SoundInstance> before = Minecraft.m_91087_().m_91106_().playing();
		// The sounds below show that material byte 3 plays the metal impact and 9 the dirt impact.
		toClient(host, new PacketGunImpactFX(false, 1, 70, 2, 10f, 90f, (byte) 3, false));
		toClient(host, new PacketGunImpactFX(true, 1, 70, 2, 10f, 90f, (byte) 9, true));
		List<SoundInstance> played = new ArrayList<>(Minecraft.m_91087_().m_91106_().playing());
		played.removeAll(before);
		assertEquals(List.of("ixvono:bullet_impact_metal", "ixvono:bullet_impact_dirt"),
				played.stream().map(s -> s.m_7904_().toString()).toList());
		// The three values read from the first sound match the packet's 1, 70, 2.
		assertEquals(List.of(1d, 70d, 2d), List.of(played.get(0).m_7772_(), played.get(0).m_7780_(), played.get(0).m_7778_()));

		// The two impacts together add five systems in a fixed order.
		assertEquals(5, FX.particles.size());
		TGParticleSystem metal = (TGParticleSystem) FX.particles.get(0), fire = (TGParticleSystem) FX.particles.get(2);
		assertEquals(0xB0B0B0, metal.type.color);
		assertEquals(0xFFE0A0, ((TGParticleSystem) FX.particles.get(1)).type.color);
		// The packet's 90 carries through to the system's yaw.
		assertEquals(90f, metal.yaw);
		assertTrue(fire.type.texture.toString().contains("fireball"));
		assertEquals(0x909090, ((TGParticleSystem) FX.particles.get(3)).type.color);
		assertEquals(0x80B0FF, ((TGParticleSystem) FX.particles.get(4)).type.color);
	}

	@Test
	void anAttachedFXFollowsItsEntityAndEndsWithIt() {
		Host host = Host.start();
		Mob mob = mob(host, 5, 64, 5);
		// An attached FX goes into the entity's attachments, not the free list.
		toClient(host, new SpawnParticleOnEntityMessage(mob, "AntiGravRing", 0f, 1f, 0f, false, SpawnParticleOnEntityMessage.COND_NONE));
		assertTrue(FX.particles.isEmpty());
		List<ITGParticle> body = FX.getAttachments(mob).getEntityParticles();
		assertEquals(1, body.size());
		TGParticleSystem ring = (TGParticleSystem) body.get(0);
		// Moving the mob before the tick shows that the ring follows it.
		mob.setPos(8, 66, 5);
		host.tick();
		// The ring sits at the mob's new x 8, and at y 66 + 1 from the message's offset.
		assertEquals(8, ring.posX);
		assertEquals(67, ring.posY);
		assertEquals(24, ring.particles.size());

		// Once the mob is discarded, the next tick drops its attachments and ends the ring.
		mob.discard();
		host.tick();
		assertNull(FX.getAttachments(mob));
		assertTrue(ring.isDead());
	}

	@Test
	void aChargeFXLastsWhileTheEntityCharges() {
		Host host = Host.start();
		LivingEntity player = host.clientPlayer;
		// With the rifle in the off hand and m_6672_ called for that hand, the charge FX goes to
		// the off-hand list.
		player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(TGItems.GAUSSRIFLE.get()));
		player.m_6672_(InteractionHand.OFF_HAND);
		try {
			toClient(host, new SpawnParticleOnEntityMessage(host.serverPlayer, "AntiGravRing", 0f, 0f, 0f, false,
					SpawnParticleOnEntityMessage.COND_CHARGING_WEAPON));
			List<TGParticleSystem> offhand = FX.getAttachments(player).getParticleSysOffhand();
			assertEquals(1, offhand.size());
			// It lasts as long as that state holds, here 30 ticks.
			tick(host, 30);
			assertEquals(1, offhand.size());
			draw(new Vec3(0, 70, 0));
			// After m_5810_ the next tick removes the attachments entirely.
			player.m_5810_();
			host.tick();
			assertNull(FX.getAttachments(player));

			// Sent before the charge shows on the client: kept for a short grace, then ended.
			toClient(host, new SpawnParticleOnEntityMessage(host.serverPlayer, "AntiGravRing", 0f, 0f, 0f, false,
					SpawnParticleOnEntityMessage.COND_CHARGING_WEAPON));
			// Without a charge in progress the message lands in the main-hand list.
			assertEquals(1, FX.getAttachments(player).getParticleSysMainhand().size());
			tick(host, 6);
			assertEquals(1, FX.getAttachments(player).getParticleSysMainhand().size());
			// It survives six ticks and is gone on the seventh.
			host.tick();
			assertNull(FX.getAttachments(player));
		} finally {
			// Resets the player's hand and item so later tests see an idle, empty-handed player.
			player.m_5810_();
			player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
		}
	}

	@Test
	void aLevelChangeDropsAllFX() {
		Host host = Host.start();
		toClient(host, new SpawnParticleMessage("Death_Bio", 0, 70, 0, 0, 0, 0, 1f));
		toClient(host, new SpawnParticleOnEntityMessage(host.serverPlayer, "AntiGravRing", 0f, 0f, 0f, false, SpawnParticleOnEntityMessage.COND_NONE));
		// Setting the client level field to a fresh level makes the next tick drop all free and
		// attached FX.
		Minecraft.m_91087_().f_91073_ = new ClientLevel(host.registryAccess);
		try {
			host.tick();
			assertTrue(FX.particles.isEmpty());
			assertNull(FX.getAttachments(host.clientPlayer));
		} finally {
			// Later tests need the host's own level back.
			Minecraft.m_91087_().f_91073_ = host.clientLevel;
		}
	}
}
