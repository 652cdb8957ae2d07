/*
 * Sends death-type packets from the server side to the client and checks the results: the death
 * state stored per entity id, the particles and entity attachments in the shared FX manager, and
 * how the body renders. Rendering is seen through a LivingEntityRenderer whose model always writes
 * colour 200, 200, 200 into buffers that record every m_6122_ call. An empty record means the body
 * was hidden, and other values mean it was drawn tinted. Each test starts with the manager's lists
 * emptied after a host tick, and afterwards discards the mobs made through TGFXTest. The gore test
 * lays ground and takes it away, and the switch test restores the gore setting.
 */
package ixvono.client.particle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import standin.Host;

import ixvono.TGConfig;
import ixvono.api.damagesystem.DeathType;
import ixvono.client.TGClientDeathState;
import ixvono.network.PacketEntityDeathType;

/** Client side of special deaths: a special death sent by the server shows its FX and changes how the body is drawn. */
class DeathEffectTest {

	/** The colour the test renderer draws the body in; the event's buffers keep the colour they get. */
	private final List<int[]> colours = new ArrayList<>();
	/**
	 * Each buffer is a dynamic proxy: m_6122_ records its first three int arguments, and methods
	 * returning VertexConsumer return the proxy so chained calls keep reaching it.
	 */
	private final MultiBufferSource buffers = type -> (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { VertexConsumer.class }, (proxy, m, args) -> {
				if (m.getName().equals("m_6122_")) colours.add(new int[] { (int) args[0], (int) args[1], (int) args[2] });
				return m.getReturnType() == VertexConsumer.class ? proxy : null;
			});
	/**
	 * The model's only draw writes 200, 200, 200, so any other recorded colour was changed on its
	 * way to the buffer.
	 */
	private final LivingEntityRenderer<Mob, EntityModel<Mob>> renderer = new LivingEntityRenderer<>(
			new EntityRendererProvider.Context(Minecraft.m_91087_().m_167973_()), new EntityModel<Mob>() {
				@Override
				public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
					buffer.m_6122_(200, 200, 200, 255);
				}
			}, 0.5f) {
	};

	/** Draws the body as a frame does; the colours it was drawn in, none when it is hidden. */
	private List<int[]> drawBody(Mob mob) {
		// The list is emptied per draw and copied on return, so one result is not changed by the
		// next draw.
		colours.clear();
		renderer.m_7392_(mob, 0, 1f, new PoseStack(), buffers, 0);
		return List.copyOf(colours);
	}

	@BeforeEach
	void clearFX() {
		// Each test counts only the FX its own packets create in the shared manager.
		Host.start().tick();
		TGFXTest.FX.particles.clear();
		TGFXTest.FX.attachments.clear();
	}

	@AfterEach
	void removeMobs() {
		TGFXTest.discardMobs();
	}

	/** Lays the ground at y 64 around the origin, or takes it away. */
	private static void ground(Host host, Block block) {
		// Fills a 17 × 17 square from -8 to 8 on x and z at height 64, with flag 0 on every set.
		for (int x = -8; x <= 8; x++) {
			for (int z = -8; z <= 8; z++) {
				host.clientLevel.m_7731_(new BlockPos(x, 64, z), block.m_49966_(), 0);
			}
		}
	}

	@Test
	void aGoreDeathHidesTheBodyAndThrowsGibsThatLandAndGo() {
		Host host = Host.start();
		ground(host, Blocks.f_50091_);
		try {
			// The server entity is found by the client mob's id, which mob() gives to both copies.
			Mob mob = TGFXTest.mob(host, 0.5, 65, 0.5), onServer = (Mob) host.serverLevel.m_6815_(mob.m_19879_());
			// The 0.2 upward motion set on the server copy shows up on the client copy once the
			// packet arrives.
			onServer.m_20334_(0, 0.2, 0);
			TGFXTest.toClient(host, new PacketEntityDeathType(onServer, DeathType.GORE));
			assertEquals(0.2, mob.m_20184_().f_82480_);
			assertEquals(DeathType.GORE, TGClientDeathState.get(mob.m_19879_()));
			// Nothing was recorded, so the gore body is not drawn.
			assertTrue(drawBody(mob).isEmpty());

			List<ITGParticle> fx = new ArrayList<>(TGFXTest.FX.particles);
			// 13 systems: 6 gibs, the trail system of each gib, and one more.
			assertEquals(13, fx.size());
			List<FlyingGibsClient> gibs = new ArrayList<>();
			for (ITGParticle p : fx) {
				if (p instanceof FlyingGibsClient gib) {
					gibs.add(gib);
					assertTrue(fx.contains(gib.trail_system));
					assertSame(DeathEffect.BLOOD, gib.data);
				}
			}
			assertEquals(6, gibs.size());
			// Gibs start at different heights, the first above the sixth.
			assertTrue(gibs.get(0).y > gibs.get(5).y);

			// After 60 ticks each gib rests at y 65, on top of the layer at 64, its trail is dead,
			// and only the gibs are left in the list.
			TGFXTest.tick(host, 60);
			for (FlyingGibsClient gib : gibs) {
				assertTrue(gib.onGround);
				assertEquals(65, gib.y);
				assertTrue(gib.trail_system.isDead());
			}
			assertEquals(gibs, TGFXTest.FX.particles);
			// 80 more ticks and the gibs are gone as well.
			TGFXTest.tick(host, 80);
			assertTrue(TGFXTest.FX.particles.isEmpty());
		} finally {
			ground(host, Blocks.AIR);
		}
	}

	@Test
	void bioAndLaserBodiesAreDrawnByTheDeathEffectRenderer() {
		Host host = Host.start();
		Mob bio = TGFXTest.mob(host, 3, 64, 3), laser = TGFXTest.mob(host, -3, 64, 3);
		bio.f_20919_ = laser.f_20919_ = 20;
		// Before any death packet the body is drawn in the model's own colour.
		assertArrayEquals(new int[] { 200, 200, 200 }, drawBody(bio).get(0));

		TGFXTest.toClient(host, new PacketEntityDeathType(bio, DeathType.BIO));
		TGFXTest.toClient(host, new PacketEntityDeathType(laser, DeathType.LASER));
		// Bio attaches one entity particle and laser two, and neither adds a free-standing
		// particle.
		assertEquals(1, TGFXTest.FX.getAttachments(bio).getEntityParticles().size());
		assertEquals(2, TGFXTest.FX.getAttachments(laser).getEntityParticles().size());
		assertTrue(TGFXTest.FX.particles.isEmpty());
		// the plain draw is cancelled and the effect renderer draws the body once, tinted
		List<int[]> drawn = new ArrayList<>(drawBody(bio));
		drawn.addAll(drawBody(laser));
		// Expected tint per draw: bio first, laser second.
		int[][] tinted = { { 80, 200, 80 }, { 30, 30, 30 } };
		assertEquals(2, drawn.size());
		// i / 3 picks the draw and i % 3 the channel, e.g. i = 4 compares the laser's second
		// channel with 30, within 1.
		for (int i = 0; i < 6; i++) {
			assertEquals(tinted[i / 3][i % 3], drawn.get(i / 3)[i % 3], 1);
		}
	}

	@Test
	void theGoreSwitchStopsOnlyGoreDeaths() throws ReflectiveOperationException {
		Host host = Host.start();
		// Reflection reads the switch through getDeclaredField and setAccessible; get(null) works
		// because the field is static.
		Field goreSwitch = TGConfig.class.getDeclaredField("ENABLE_GORE_DEATH_FX");
		goreSwitch.setAccessible(true);
		ForgeConfigSpec.BooleanValue gore = (ForgeConfigSpec.BooleanValue) goreSwitch.get(null);
		boolean was = gore.get();
		gore.set(false);
		try {
			Mob mob = TGFXTest.mob(host, 0, 64, 0), other = TGFXTest.mob(host, 2, 64, 0);
			TGFXTest.toClient(host, new PacketEntityDeathType(mob, DeathType.GORE));
			TGFXTest.toClient(host, new PacketEntityDeathType(other, DeathType.LASER));
			// With gore off, a gore packet leaves the entity at DEFAULT with no particles or
			// attachments, while the laser death still goes through.
			assertEquals(DeathType.DEFAULT, TGClientDeathState.get(mob.m_19879_()));
			assertTrue(TGFXTest.FX.particles.isEmpty());
			assertEquals(DeathType.LASER, TGClientDeathState.get(other.m_19879_()));
			assertNull(TGFXTest.FX.getAttachments(mob));
		} finally {
			// The switch is a static config value, so it is put back for later tests.
			gore.set(was);
		}
	}
}
