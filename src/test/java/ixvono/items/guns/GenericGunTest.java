/*
 * Tests firing and reloading guns through the client keys and the PacketShootGun and
 * PacketReloadGun packets, checking packet counts from handled, ammo, fire delay, hit damage,
 * spread and damage falloff. attack and use are the client's key mappings, pressed once by click
 * or held with setDown. Projectiles can be read right after a packet, as deviations() and damageAt
 * do, and are gone a few ticks later. Each test starts and ends with reset().
 */
package ixvono.items.guns;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

import ixvono.TGItems;
import ixvono.api.guns.GunManager;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGClientAnimState;
import ixvono.client.TGKeybinds;
import ixvono.entities.projectiles.GenericProjectile;
import ixvono.network.PacketGunImpactFX;
import ixvono.network.PacketReloadGun;
import ixvono.network.PacketShootGun;
import ixvono.network.TGPackets;

/** Firing a gun and reloading it, with the rules they rest on. */
class GenericGunTest {
	private final KeyMapping attack = mc.f_91066_.f_92096_, use = mc.f_91066_.f_92095_;

	@BeforeEach
	@AfterEach
	void clean() {
		reset();
	}

	@Test
	void theAttackKeyFiresOneShotThatHitsForTheGunsDamage() {
		// One click sends one shoot packet, spends a round and sets the main hand's fire delay to
		// 4; three ticks later the mob 6 blocks away has taken the pistol's 6 damage and no
		// projectile remains.
		ItemStack gun = hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 12));
		Mob mob = target(0, 0, 6);
		long shots = handled(PacketShootGun.class);
		click(attack);
		assertEquals(shots + 1, handled(PacketShootGun.class));
		assertEquals(11, ammo(gun));
		assertEquals(4, TGExtendedPlayer.get(host.clientPlayer).getFireDelay(MAIN_HAND));
		assertTrue(TGClientAnimState.isFiring(MAIN_HAND));
		ticks(3);
		assertEquals(20f - 6f, mob.m_21223_(), 1e-4f);
		assertEquals(0, projectiles().size());

		// The attack key's interaction event is cancelled, so it goes no further than the gun's
		// own handling.
		InputEvent.InteractionKeyMappingTriggered press = new InputEvent.InteractionKeyMappingTriggered(attack);
		MinecraftForge.EVENT_BUS.post(press);
		assertTrue(press.isCanceled());
	}

	@Test
	void aShotStopsAtTheFirstBlockAndShowsTheImpactThere() {
		hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 12));
		// The block at -1, 1, 5 stands between the player and the mob at z 8; the shot stops there
		// with one impact packet and the mob keeps full health. The block is cleared before the
		// asserts so it is not left behind if they fail.
		host.serverLevel.m_7731_(new BlockPos(-1, 1, 5), Blocks.f_50091_.m_49966_(), 3);
		Mob behind = target(-0.15, 0, 8);
		long impacts = handled(PacketGunImpactFX.class);
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, MAIN_HAND));
		ticks(5);
		host.serverLevel.m_7471_(new BlockPos(-1, 1, 5), false);
		assertEquals(impacts + 1, handled(PacketGunImpactFX.class));
		assertEquals(0, projectiles().size());
		assertEquals(20f, behind.m_21223_());
	}

	@Test
	void semiAutoFiresOncePerPressAndFullAutoOnceEveryFireDelayWhileHeld() {
		ItemStack pistol = hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 12));
		// Holding attack for 10 ticks with the semi-auto pistol fires once; a new click fires
		// again, leaving 10, and 4 ticks let the fire delay pass before the switch.
		attack.setDown(true);
		ticks(10);
		attack.setDown(false);
		host.tick();
		click(attack);
		assertEquals(10, ammo(pistol));
		ticks(4);

		// The M4 held for 9 ticks fires 3 times, one round each.
		ItemStack m4 = hold(MAIN_HAND, loaded(TGItems.M4.get(), 30));
		long shots = handled(PacketShootGun.class);
		attack.setDown(true);
		ticks(9);
		assertEquals(shots + 3, handled(PacketShootGun.class));
		assertEquals(27, ammo(m4));
	}

	@Test
	void aGunWithNoRoundsFiresNothing() {
		ItemStack gun = hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 0));
		long shots = handled(PacketShootGun.class);
		// An empty gun sends no packet on click, and a packet sent straight to the server spawns
		// nothing and spends nothing.
		click(attack);
		assertEquals(shots, handled(PacketShootGun.class));
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, MAIN_HAND));
		assertEquals(0, projectiles().size());
		assertEquals(0, ammo(gun));
	}

	@Test
	void onlyAOneOrOneAndAHalfHandedGunFiresFromTheOffHandAndNotBesideATwoHandedOne() {
		ItemStack off = hold(OFF_HAND, loaded(TGItems.PISTOL.get(), 12));
		// The off-hand pistol fires on the use key; while sneaking the use key does not fire it.
		click(use);
		assertEquals(11, ammo(off));
		host.clientPlayer.shiftKeyDown = true;
		ticks(5);
		click(use);
		assertEquals(11, ammo(off));
		host.clientPlayer.shiftKeyDown = false;

		// Beside a two-handed M4 in the main hand the off hand can't be used; with an empty main
		// hand it can, for the Thompson, but not for the M4 or a one-handed melee gun.
		hold(MAIN_HAND, loaded(TGItems.M4.get(), 30));
		assertFalse(GunManager.canUseOffhand(host.serverPlayer));
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, OFF_HAND));
		assertEquals(11, ammo(off));
		hold(MAIN_HAND, ItemStack.f_41583_);
		assertTrue(GunManager.canUseOffhand(host.serverPlayer));
		hold(OFF_HAND, loaded(TGItems.THOMPSON.get(), 30));
		assertTrue(GunManager.canUseOffhand(host.serverPlayer));
		hold(OFF_HAND, loaded(TGItems.M4.get(), 30));
		assertFalse(GunManager.canUseOffhand(host.serverPlayer));
		hold(OFF_HAND, loaded(new GenericGunMelee("knife").setHandType(GunHandType.ONE_HANDED), 30));
		assertFalse(GunManager.canUseOffhand(host.serverPlayer));
	}

	@Test
	void pelletsAndShotsStayInTheSpreadConeWhichZoomNarrows() {
		hold(MAIN_HAND, loaded(TGItems.COMBATSHOTGUN.get(), 8));
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, MAIN_HAND));
		assertEquals(8, deviations().size());
		// The 8 pellets stay within 0.13 and are not all equal; the M4 shots sent with true stay
		// within 0.015 times 0.5.
		assertTrue(deviations().stream().allMatch(d -> d <= 0.13 + 1e-6));
		assertTrue(deviations().stream().distinct().count() > 1);
		reset();

		hold(MAIN_HAND, loaded(TGItems.M4.get(), 30));
		for (int i = 0; i < 10; i++) TGPackets.CHANNEL.sendToServer(new PacketShootGun(true, MAIN_HAND));
		assertEquals(10, deviations().size());
		assertTrue(deviations().stream().allMatch(d -> d <= 0.015 * 0.5 + 1e-6));
	}

	/** The largest sideways and upward slopes of each projectile's flight off the view (+z). */
	private static List<Double> deviations() {
		return projectiles().stream().map(e -> e.m_20184_())
				.map(m -> Math.max(Math.abs(m.f_82479_ / m.f_82481_), Math.abs(m.f_82480_ / m.f_82481_))).toList();
	}

	@Test
	void damageIsFullToTheDropStartThenFallsLinearlyToTheMinimum() {
		hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 12));
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, MAIN_HAND));
		GenericProjectile shot = projectiles().get(0);
		// Worked numbers: full 6 up to 15; at 22.5, halfway to 30, 6 minus half of the 3-point
		// drop gives 4.5; 3 from 30 on.
		assertEquals(6f, shot.damageAt(15f));
		assertEquals(4.5f, shot.damageAt(22.5f), 1e-4f);
		assertEquals(3f, shot.damageAt(30f));
		assertEquals(3f, shot.damageAt(45f));
		shot.discard();

		hold(MAIN_HAND, loaded(TGItems.M4.get(), 30));
		// The target at z 55 takes 4 from the M4.
		Mob far = target(-0.15, 0, 55);
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(true, MAIN_HAND));
		ticks(25);
		assertEquals(20f - 4f, far.m_21223_(), 1e-4f);
	}

	@Test
	void theReloadKeyRefillsTheClipFromTheInventoryAndLocksFiring() {
		ItemStack gun = hold(MAIN_HAND, loaded(TGItems.M4.get(), 0));
		// Two ammo items: the reload of the empty M4 uses one for 30 rounds and leaves 1 in slot
		// 5; during the reload attack sends nothing and the fire delay is 44.
		give(new ItemStack(TGItems.AMMO_RIFLE.get(), 2));
		click(TGKeybinds.RELOAD);
		assertEquals(30, ammo(gun));
		assertEquals(1, host.serverPlayer.m_150109_().m_8020_(5).m_41613_());
		assertTrue(TGClientAnimState.isReloading(MAIN_HAND));
		hold(MAIN_HAND, gun);
		long shots = handled(PacketShootGun.class);
		click(attack);
		assertEquals(shots, handled(PacketShootGun.class));
		assertEquals(44, TGExtendedPlayer.get(host.clientPlayer).getFireDelay(MAIN_HAND));

		reset();
		ItemStack empty = hold(MAIN_HAND, loaded(TGItems.M4.get(), 0));
		give(new ItemStack(TGItems.AMMO_RIFLE.get()));
		long reloads = handled(PacketReloadGun.class);
		// Holding attack on an empty gun with ammo in the inventory sends one reload packet within
		// 5 ticks and fills the clip.
		attack.setDown(true);
		ticks(5);
		assertEquals(reloads + 1, handled(PacketReloadGun.class));
		assertEquals(30, ammo(empty));
	}

	@Test
	void aReloadTakesTheItemsThatFillTheClipAndNoMoreAndIsFreeInCreative() {
		GenericGun shotgun = (GenericGun) TGItems.COMBATSHOTGUN.get(), m4 = (GenericGun) TGItems.M4.get();
		// Shotgun at 5 with 10 items takes 3 and leaves 7; at 8 it is full and takes none; at 0
		// with 3 items takes all 3. One item fills the M4 from 10, leaving 2 of 3; with none
		// nothing loads unless the flag is set, when the reload fills 30 free.
		assertEquals("8/7", reload(shotgun, 5, 10));
		assertEquals("8/10", reload(shotgun, 8, 10));
		assertEquals("3/0", reload(shotgun, 0, 3));
		assertEquals("30/2", reload(m4, 10, 3));
		assertEquals("0/0", reload(m4, 0, 0));
		host.serverPlayer.m_150110_().f_35937_ = true;
		assertEquals("30/0", reload(m4, 0, 0));
	}

	/** Rounds loaded and items left after a server reload of a gun with {@code rounds} and {@code items} of its ammo in the inventory. */
	private static String reload(GenericGun gun, int rounds, int items) {
		ItemStack stack = loaded(gun, rounds);
		// The ammo stack lands in slot 5, which the returned count reads.
		give(new ItemStack(gun.getAmmoItem(), items));
		gun.reload(stack, host.serverPlayer, MAIN_HAND);
		return ammo(stack) + "/" + host.serverPlayer.m_150109_().m_8020_(5).m_41613_();
	}
}
