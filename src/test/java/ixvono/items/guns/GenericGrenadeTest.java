/*
 * Throws the grenade by starting its use, running ticks and releasing, then follows the thrown
 * GrenadeProjectile until it explodes. GunTests supplies the shared host and the reset run before
 * and after each test, so no projectile or player flag carries from one test to the next.
 */
package ixvono.items.guns;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;

import ixvono.TGItems;
import ixvono.entities.projectiles.GrenadeProjectile;

/** A thrown grenade flies and explodes when its fuse runs out. */
class GenericGrenadeTest {
	private final GenericGrenade grenade = (GenericGrenade) TGItems.GRENADE.get();

	@BeforeEach
	@AfterEach
	void clean() {
		reset();
	}

	@Test
	void aThrownGrenadeFliesAndExplodesAfterItsFuse() {
		// Three grenades, so a throw shows as a drop to 2.
		ItemStack stack = hold(MAIN_HAND, new ItemStack(grenade, 3));
		throwFor(20);
		assertEquals(2, stack.m_41613_());
		GrenadeProjectile thrown = (GrenadeProjectile) host.serverLevel.entities().stream()
				.filter(e -> e instanceof GrenadeProjectile).findFirst().orElseThrow();
		// Explosions are counted from this point, so only this grenade's blast is measured.
		int explosions = host.serverLevel.explosions.size();
		// After 59 more ticks it has passed z 5 and not exploded; the next tick adds exactly one
		// explosion, whose element 2 is 2.5f.
		ticks(59);
		assertTrue(thrown.m_20189_() > 5);
		assertEquals(explosions, host.serverLevel.explosions.size());
		host.tick();
		assertEquals(explosions + 1, host.serverLevel.explosions.size());
		assertEquals(2.5f, host.serverLevel.explosions.get(explosions)[2]);
		assertTrue(thrown.m_213877_());
	}

	@Test
	void aTooShortWindUpThrowsNothingAndCreativeKeepsTheStack() {
		ItemStack stack = hold(MAIN_HAND, new ItemStack(grenade, 3));
		// One tick of wind-up is too short: nothing is thrown and the count stays at 3.
		throwFor(1);
		assertEquals(3, stack.m_41613_());
		assertEquals(0, host.serverLevel.entities().stream().filter(e -> e instanceof GrenadeProjectile).count());
		// With this ability flag set, a full 20-tick throw spawns a grenade while the stack keeps
		// all 3.
		host.serverPlayer.m_150110_().f_35937_ = true;
		throwFor(20);
		assertEquals(3, stack.m_41613_());
		assertEquals(1, host.serverLevel.entities().stream().filter(e -> e instanceof GrenadeProjectile).count());
	}

	/**
	 * Use, wait the given ticks, then release, as if the use key were held that long.
	 */
	private void throwFor(int ticks) {
		grenade.m_7203_(host.serverLevel, host.serverPlayer, MAIN_HAND);
		ticks(ticks);
		host.serverPlayer.releaseUsingItem();
	}
}
