/*
 * Drives the client with key clicks, ticks and posted Forge events to check scope zoom and
 * guided-missile lock-on. Results are read from TGClientZoomState, TGClientLockOnState, the
 * packets handled on TGPackets.CHANNEL and the server level's explosions. The helpers come
 * statically from GunTests. clean calls reset before and after each test so that zoom, lock and
 * held items do not carry over between tests.
 */
package ixvono.client;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

import ixvono.TGItems;
import ixvono.client.render.fx.TGScreenEffect;
import ixvono.client.render.item.RenderGunBase;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GuidedMissileLauncher;
import ixvono.network.PacketShootGun;
import ixvono.network.PacketShootGunTarget;
import ixvono.network.TGPackets;

/** Aiming down a scope, and locking a guided missile onto a target. */
class GunAimTest {
	/**
	 * The key mappings named attack and use, which the tests click or hold.
	 */
	private final KeyMapping attack = mc.f_91066_.f_92096_, use = mc.f_91066_.f_92095_;

	@BeforeEach
	@AfterEach
	void clean() {
		reset();
	}

	@Test
	void theUseKeyTogglesTheZoomWhichScalesTheFovAndMarksTheShots() throws IOException {
		hold(MAIN_HAND, loaded(TGItems.M4.get(), 30));
		give(new ItemStack(TGItems.AMMO_RIFLE.get()));
		click(use);
		assertTrue(TGClientZoomState.isZooming());
		// Zooming scales the FOV modifier by 0.75: 1.1 becomes 0.825.
		assertEquals(1.1f * 0.75f, fov(1.1f), 1e-6f);
		// With lockSpeedFov on and the attribute raised from 0.1 to 0.13, the expected value also
		// divides by 1.15: 1.1 / 1.15 × 0.75 ≈ 0.7174.
		config("client", "lockSpeedFov", true);
		host.clientPlayer.m_21051_(Attributes.f_22279_).setBaseValue(0.13);
		try {
			assertEquals(1.1f / 1.15f * 0.75f, fov(1.1f), 1e-5f);
		} finally {
			host.clientPlayer.m_21051_(Attributes.f_22279_).setBaseValue(0.1);
			config("client", "lockSpeedFov", false);
		}
		click(attack);
		// The shot packet records that the player was zooming when firing.
		assertTrue(last(PacketShootGun.class).zooming);
		click(use);
		assertFalse(TGClientZoomState.isZooming());

		// Reloading while zoomed ends the zoom.
		click(use);
		click(TGKeybinds.RELOAD);
		assertFalse(TGClientZoomState.isZooming());
		// Switching the held gun ends a running zoom on the next tick.
		reset();
		hold(MAIN_HAND, loaded(TGItems.M4.get(), 30));
		click(use);
		hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 12));
		host.tick();
		assertFalse(TGClientZoomState.isZooming());
	}

	@Test
	void theWheelScalesAScopedZoomWithinItsBounds() {
		// The gun is built with a zoom of 0.5, which the scroll checks below use as their upper
		// bound.
		GenericGun scoped = new GenericGun("scoped").setZoom(0.5f, true, 1f, false);
		TGRenderRegistry.register(scoped, new RenderGunBase().setScope(new TGScreenEffect("textures/fx/scope.png", 1, 1, 1)));
		hold(MAIN_HAND, loaded(scoped, 1));
		click(use);
		InputEvent.MouseScrollingEvent wheel = new InputEvent.MouseScrollingEvent(1);
		MinecraftForge.EVENT_BUS.post(wheel);
		// The handler cancels a wheel event that it uses for the zoom.
		assertTrue(wheel.isCanceled());
		// One notch up multiplies the zoom by 0.85: 0.5 becomes 0.425.
		assertEquals(0.5f * 0.85f, TGClientZoomState.getPlayerZoom(), 1e-6f);
		// A large downward scroll stops at 0.5 and goes no higher.
		MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-9));
		assertEquals(0.5f, TGClientZoomState.getPlayerZoom());
		// Scrolling far up stops at the lower bound of 0.1.
		for (int i = 0; i < 9; i++) MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(3));
		assertEquals(0.1f, TGClientZoomState.getPlayerZoom());
	}

	@Test
	void aLockBuiltOnAMobGuidesTheMissileOntoIt() {
		GuidedMissileLauncher launcher = (GuidedMissileLauncher) TGItems.GUIDEDMISSILELAUNCHER.get();
		ItemStack gun = hold(MAIN_HAND, loaded(launcher, 1));
		Mob mob = target(0, 0, 20);
		// Use starts the lock; after 10 + 9 = 19 ticks it is still building with the attack key
		// held and the round not fired, and the 20th tick fires with the mob's id as the target.
		launcher.m_7203_(host.clientLevel, host.clientPlayer, MAIN_HAND);
		ticks(10);
		attack.setDown(true);
		ticks(9);
		assertTrue(TGClientLockOnState.isBuildingLock(launcher));
		assertEquals(1, ammo(gun));
		host.tick();
		assertEquals(mob.m_19879_(), last(PacketShootGunTarget.class).targetId);
		assertEquals(0, ammo(gun));
		// The mob is moved to x 3 after launch, so the missile has to follow it.
		mob.setPos(3, 0, 20);
		// Explosions are counted from here, so exactly one new one must land within 2 of (3, 1,
		// 20) by the m_82557_ measure.
		int explosions = host.serverLevel.explosions.size();
		ticks(30);
		assertEquals(explosions + 1, host.serverLevel.explosions.size());
		assertTrue(((Vec3) host.serverLevel.explosions.get(explosions)[1]).m_82557_(new Vec3(3, 1, 20)) < 2);
		assertTrue(mob.m_21223_() < 20f);
	}

	@Test
	void aCompletedLockHoldsForItsPersistTimeThenBuildsAgain() {
		GuidedMissileLauncher launcher = (GuidedMissileLauncher) TGItems.GUIDEDMISSILELAUNCHER.get();
		hold(MAIN_HAND, loaded(launcher, 1));
		target(0, 0, 20);
		launcher.m_7203_(host.clientLevel, host.clientPlayer, MAIN_HAND);
		// Without the attack key the lock completes on the 20th tick after use, one tick after it
		// is still building.
		ticks(19);
		assertTrue(TGClientLockOnState.isBuildingLock(launcher));
		assertFalse(TGClientLockOnState.isLocked(launcher));
		host.tick();
		assertTrue(TGClientLockOnState.isLocked(launcher));
		// The lock holds for 10 more ticks even with the entity moved to x 30, then breaks on the
		// 11th, and building starts again.
		Entity copy = TGClientLockOnState.getLockOnEntity();
		copy.setPos(30, 0, 20);
		ticks(10);
		assertTrue(TGClientLockOnState.isLocked(launcher));
		assertFalse(TGClientLockOnState.isBuildingLock(launcher));
		host.tick();
		assertFalse(TGClientLockOnState.isLocked(launcher));
		assertTrue(TGClientLockOnState.isBuildingLock(launcher));
		copy.setPos(0, 0, 20);
		// A triggered use key clears the locked entity at once; the next tick picks the same
		// entity again at (0, 0, 20).
		MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(use));
		assertNull(TGClientLockOnState.getLockOnEntity());
		host.tick();
		assertSame(copy, TGClientLockOnState.getLockOnEntity());
		// After m_5810_ on the player, the next tick leaves no lock entity.
		host.clientPlayer.m_5810_();
		host.tick();
		assertNull(TGClientLockOnState.getLockOnEntity());
	}

	/**
	 * Returns the modifier that the event's handlers leave behind.
	 */
	private static float fov(float modifier) {
		ComputeFovModifierEvent event = new ComputeFovModifierEvent(host.clientPlayer, modifier);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getNewFovModifier();
	}

	private static <T> T last(Class<T> type) {
		// reduce keeps the later element, so the newest handled packet of the type wins;
		// orElseThrow fails the test when none was handled.
		return TGPackets.CHANNEL.handled.stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> b).orElseThrow();
	}
}
