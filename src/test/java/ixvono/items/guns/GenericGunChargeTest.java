/*
 * Tests the charge gun held by the player: use starts a charge, and the release fires one shot
 * whose round cost and damage grow with the charge time. The client side is checked as well: the
 * charge sound while charging, the attack key firing nothing during a charge, and another player's
 * charge sound following that player. charge() runs a server-side use, wait and release.
 */
package ixvono.items.guns;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import ixvono.TGItems;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGClientAnimState;
import ixvono.client.audio.TGChargeSoundInstance;
import ixvono.network.PacketShootGun;

/** Holding use charges the gun, and the release fires the charged shot. */
class GenericGunChargeTest {
	private final GenericGunCharge gauss = (GenericGunCharge) TGItems.GAUSSRIFLE.get();

	@BeforeEach
	@AfterEach
	void clean() {
		reset();
	}

	@Test
	void theReleaseFiresOneShotWhoseDamageAndCostFollowTheCharge() {
		ItemStack gun = hold(MAIN_HAND, loaded(gauss, 20));
		// Use is started on both the client and the server level, since the sound is checked on
		// the client and the shot on the server.
		gauss.m_7203_(host.clientLevel, host.clientPlayer, MAIN_HAND);
		gauss.m_7203_(host.serverLevel, host.serverPlayer, MAIN_HAND);
		assertTrue(chargeSoundPlays());
		KeyMapping attack = mc.f_91066_.f_92096_;
		// Holding attack for 15 ticks during the charge sends no shoot packet.
		long shots = handled(PacketShootGun.class);
		attack.setDown(true);
		ticks(15);
		attack.setDown(false);
		assertEquals(shots, handled(PacketShootGun.class));
		mc.f_91063_.f_109055_.f_109302_ = 0.2f;
		MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0f));
		assertEquals(1f, mc.f_91063_.f_109055_.f_109302_);
		host.clientPlayer.releaseUsingItem();
		host.serverPlayer.releaseUsingItem();
		host.tick();
		assertFalse(chargeSoundPlays());
		assertTrue(TGClientAnimState.isFiring(MAIN_HAND));
		// Fifteen ticks of charge cost 3 rounds (20 to 17) and give a projectile 15 damage at
		// distance 0.
		assertEquals(20 - 3, ammo(gun));
		assertEquals(15f, projectiles().get(0).damageAt(0f));
	}

	@Test
	void aChargeCostsAtMostItsFullChargeAmmoAndNeedsRoundsAndNoSafemode() {
		ItemStack gun = hold(MAIN_HAND, loaded(gauss, 20));
		// Forty ticks cost 5 rounds and give 30 damage, so the full charge caps the cost; a 1-tick
		// charge still costs one round.
		charge(40);
		assertEquals(20 - 5, ammo(gun));
		assertEquals(30f, projectiles().get(0).damageAt(0f));
		charge(1);
		assertEquals(20 - 5 - 1, ammo(gun));
		reset();

		// With only 2 rounds a full charge spends both and still fires one projectile; the empty
		// gun then cannot start a use.
		gun = hold(MAIN_HAND, loaded(gauss, 2));
		charge(40);
		assertEquals(0, ammo(gun));
		assertEquals(1, projectiles().size());
		gauss.m_7203_(host.serverLevel, host.serverPlayer, MAIN_HAND);
		assertFalse(host.serverPlayer.m_6117_());

		hold(MAIN_HAND, loaded(gauss, 20));
		// Safemode blocks the charge even with a full clip.
		TGExtendedPlayer.get(host.serverPlayer).enableSafemode = true;
		gauss.m_7203_(host.serverLevel, host.serverPlayer, MAIN_HAND);
		assertFalse(host.serverPlayer.m_6117_());
	}

	@Test
	void anotherPlayersChargeSoundFollowsHimUntilHisChargeEnds() {
		// other is the server player and seen his client copy with the same entity id, both placed
		// at x 4, so the client's sound can be matched to him.
		ServerPlayer other = new ServerPlayer(host.serverLevel);
		Player seen = new AbstractClientPlayer(host.clientLevel) {
		};
		seen.setId(other.m_19879_());
		other.setPos(4, 0, 0);
		seen.setPos(4, 0, 0);
		host.serverLevel.m_7967_(other);
		host.clientLevel.m_7967_(seen);
		try {
			other.m_21008_(MAIN_HAND, loaded(gauss, 20));
			gauss.m_7203_(host.serverLevel, other, MAIN_HAND);
			SoundInstance sound = mc.m_91106_().playing().stream().filter(s -> s instanceof TGChargeSoundInstance).findFirst().orElseThrow();
			assertEquals(5.0, sound.m_7772_(), 1e-6);
			assertEquals(0.9, sound.m_7780_(), 1e-6);
			// The sound lasts through several ticks while his charge continues.
			for (int i = 0; i < 3; i++) host.tick();
			assertTrue(chargeSoundPlays());
			// the sound follows him as he moves, tick by tick
			seen.setPos(0, 2, 4);
			host.tick();
			assertEquals(1.0, sound.m_7772_(), 1e-6);
			assertEquals(2.9, sound.m_7780_(), 1e-6);
			assertEquals(4.0, sound.m_7778_(), 1e-6);
			// After the two calls on seen, the sound still plays on the next tick and ends on the
			// one after.
			seen.m_21008_(MAIN_HAND, loaded(gauss, 20));
			seen.m_6672_(MAIN_HAND);
			host.tick();
			assertTrue(chargeSoundPlays());
			seen.m_5810_();
			host.tick();
			assertFalse(chargeSoundPlays());
		} finally {
			// Both players are discarded in finally, so a failed assertion does not leave them in
			// the shared levels.
			other.discard();
			seen.discard();
		}
	}

	private void charge(int ticks) {
		gauss.m_7203_(host.serverLevel, host.serverPlayer, MAIN_HAND);
		ticks(ticks);
		host.serverPlayer.releaseUsingItem();
	}

	private static boolean chargeSoundPlays() {
		// Any TGChargeSoundInstance counts, whoever's charge it follows.
		return mc.m_91106_().playing().stream().anyMatch(s -> s instanceof TGChargeSoundInstance);
	}
}
