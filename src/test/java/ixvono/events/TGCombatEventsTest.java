/*
 * Tests Ixvono damage sources against a fresh player and Grunt mobs, using the TGArmorEventsTest
 * helpers fresh, count and bullet to build bullets and to count sounds and handled packets. The
 * shield test reads health, shield damage and the count of metal impact sounds after each hit. The
 * knockback test reads velocities. The death tests go through kill, which pairs a server mob with
 * a client copy and reports whether a death packet reached it. fresh runs after every test to
 * reset the player.
 */
package ixvono.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import standin.Host;

import ixvono.TGArmors;
import ixvono.TGConfig;
import ixvono.TGSounds;
import ixvono.api.damagesystem.DeathType;
import ixvono.client.TGClientDeathState;
import ixvono.damagesystem.TGDamageSource;
import ixvono.deatheffects.EntityDeathUtils;
import ixvono.events.TGArmorEventsTest.Grunt;
import ixvono.network.PacketEntityDeathType;
import ixvono.network.TGPackets;

/** Shields block Ixvono damage, knockback is scaled, special deaths reach the clients. */
class TGCombatEventsTest {

	/**
	 * A Grunt type separate from Grunt.TYPE, so it can join the death-effect list while Grunt.TYPE
	 * stays off it.
	 */
	private static final EntityType<Grunt> GIBBABLE = EntityType.Builder.<Grunt>of(Grunt::new, MobCategory.MISC).build("gibbable");

	@AfterEach
	void freshPlayer() {
		TGArmorEventsTest.fresh();
	}

	@Test
	void aShieldBlocksIxvonoDamageByItsStatsAndWears() {
		Host host = Host.start();
		ServerPlayer sp = TGArmorEventsTest.fresh();
		Grunt attacker = Grunt.TYPE.create(host.serverLevel);
		ItemStack shield = new ItemStack(TGArmors.riot_shield.get());
		sp.m_8061_(EquipmentSlot.MAINHAND, shield);
		sp.m_6672_(InteractionHand.MAIN_HAND);
		// The count is taken first, because the sound list keeps earlier sounds.
		int sounds = TGArmorEventsTest.count(host.serverLevel.sounds, TGSounds.BULLET_IMPACT_METAL.get());

		// the riot shield stops half of a projectile hit and wears by the whole hit
		assertTrue(TGArmorEventsTest.bullet(attacker).dealTo(sp, 10));
		// Half of the 10-point hit is stopped, so 5 gets through and health ends at 15.
		assertEquals(15, sp.m_21223_(), 1e-4);
		// Wear is rounded up: a multiplier of 0.25 would give ceil(2.5) = 3.
		int wear = (int) Math.ceil(10 * TGConfig.shieldWearMultiplier());
		assertEquals(wear, shield.m_41773_());
		assertEquals(sounds + 1, TGArmorEventsTest.count(host.serverLevel.sounds, TGSounds.BULLET_IMPACT_METAL.get()));

		// other sources keep the vanilla block and wear, without the sound
		sp.invulnerableTime = 0;
		// The same damage type in a plain DamageSource is fully blocked, returning false. It adds
		// 11 more wear and plays no impact sound.
		assertFalse(sp.m_6469_(new DamageSource(TGArmorEventsTest.bullet(null).typeHolder(), attacker, attacker), 10));
		assertEquals(wear + 11, shield.m_41773_());
		assertEquals(sounds + 1, TGArmorEventsTest.count(host.serverLevel.sounds, TGSounds.BULLET_IMPACT_METAL.get()));

		// a spent shield breaks and is no longer held up
		shield.m_41721_(shield.m_41776_() - 1);
		assertTrue(TGArmorEventsTest.bullet(attacker).dealTo(sp, 10));
		assertTrue(shield.m_41619_());
		assertFalse(sp.m_6117_());
	}

	@Test
	void ixvonoDamageScalesKnockbackWhileItIsDealt() {
		Host host = Host.start();
		Grunt attacker = Grunt.TYPE.create(host.serverLevel), target = Grunt.TYPE.create(host.serverLevel);
		attacker.setPos(1, 0, 0);
		TGDamageSource source = TGArmorEventsTest.bullet(attacker).setKnockbackMultiplier(2);
		assertTrue(source.dealTo(target, 1));
		// The attacker at x = 1 pushes the target toward -x. The source's multiplier of 2 gives
		// -0.8 against the -0.4 below.
		assertEquals(-0.8, target.m_20184_().f_82479_, 1e-6);
		// The source is only current while dealTo runs.
		assertNull(TGDamageSource.current());

		Grunt other = Grunt.TYPE.create(host.serverLevel);
		// Hit through m_6469_ rather than dealTo, the same source gives plain knockback.
		assertTrue(other.m_6469_(source, 1));
		assertEquals(-0.4, other.m_20184_().f_82479_, 1e-6);
	}

	/** Kills a mob 50 blocks from the player (or far away) on the server; returns its copy on the client. */
	private static LivingEntity kill(EntityType<Grunt> type, TGDamageSource source, boolean near) {
		Host host = Host.start();
		Grunt mob = type.create(host.serverLevel), seen = type.create(host.clientLevel);
		// The mob is set 50 or 500 blocks along x from the player.
		mob.setPos(host.serverPlayer.m_20185_() + (near ? 50 : 500), host.serverPlayer.m_20186_(), host.serverPlayer.m_20189_());
		// This velocity is later expected on the client copy, carried by the death packet.
		mob.m_20334_(0.1, 0.2, 0.3);
		host.serverLevel.m_7967_(mob);
		// Matching ids tie the client copy to the server mob.
		seen.setId(mob.m_19879_());
		host.clientLevel.m_7967_(seen);
		int sent = TGArmorEventsTest.count(TGPackets.CHANNEL.handled, PacketEntityDeathType.class);
		assertTrue(source.dealTo(mob, 100));
		assertFalse(mob.m_6084_());
		mob.discard();
		seen.discard();
		// The count of handled packets must agree with the client death state: a packet is sent
		// exactly when the state is no longer DEFAULT.
		boolean reached = TGArmorEventsTest.count(TGPackets.CHANNEL.handled, PacketEntityDeathType.class) > sent;
		assertEquals(reached, TGClientDeathState.get(seen.m_19879_()) != DeathType.DEFAULT);
		return reached ? seen : null;
	}

	@Test
	void aGoreDeathReachesTheClientsInRange() {
		EntityDeathUtils.addEntityToDeathEffectList(GIBBABLE);
		// A gore chance of 1 makes the roll always succeed.
		LivingEntity seen = kill(GIBBABLE, TGArmorEventsTest.bullet(null).setDeathType(DeathType.GORE).setGoreChance(1), true);
		assertEquals(DeathType.GORE, TGClientDeathState.get(seen.m_19879_()));
		assertEquals(new Vec3(0.1, 0.2, 0.3), seen.m_20184_());
		// The stored death state is cleared so other kills start at DEFAULT.
		TGClientDeathState.clear(seen.m_19879_());
	}

	@Test
	void noDeathPacketForADefaultDeathAnIneligibleMobAFailedRollOrAFarClient() {
		EntityDeathUtils.addEntityToDeathEffectList(GIBBABLE);
		// The four cases are a default death, a mob type off the list, a failed roll with chance
		// 0, and a client 500 blocks away.
		assertNull(kill(GIBBABLE, TGArmorEventsTest.bullet(null), true));
		assertNull(kill(Grunt.TYPE, TGArmorEventsTest.bullet(null).setDeathType(DeathType.LASER), true));
		assertNull(kill(GIBBABLE, TGArmorEventsTest.bullet(null).setDeathType(DeathType.BIO).setGoreChance(0), true));
		assertNull(kill(GIBBABLE, TGArmorEventsTest.bullet(null).setDeathType(DeathType.GORE), false));
	}
}
