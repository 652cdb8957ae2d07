/*
 * Tests the explosive charge from planting to blast, using the shared level and helpers of
 * MachineWorld. The first test builds a two-wide column under the charge, configures the charge
 * through button packets and arms it with redstone. It then checks that when the fuse runs out the
 * charge and the whole column are gone after a single explosion. The second test removes the
 * support of an advanced charge to see it drop as an item, then checks that an armed charge opens
 * no menu. Blocks each test sets itself are put back in finally, since the base reset clears only
 * what place put down.
 */
package ixvono.blockentities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;

import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.blocks.machines.ExplosiveChargeBlock;
import ixvono.client.gui.ExplosiveChargeScreen;
import ixvono.menu.ExplosiveChargeMenu;

/** A charge is planted, set on its screen, armed by redstone and blows its tunnel. */
class ExplosiveChargeTest extends MachineWorld {

	/**
	 * Puts the given block, or air when solid is false, without going through an item, so the base
	 * reset never clears it and every caller must undo it in finally.
	 */
	private static void set(BlockPos pos, boolean solid) {
		LEVEL.m_7731_(pos, (solid ? Blocks.f_50091_ : Blocks.AIR).m_49966_(), 3);
	}

	@Test
	void aChargeIsSetOnItsScreenArmedByRedstoneAndBlowsATunnelIntoItsSupport() {
		BlockPos pos = at(0);
		// The tunnel to be blown: one to five blocks below the charge, and the same five one block
		// east, ten blocks in all.
		for (int d = 1; d <= 5; d++) {
			set(pos.m_5484_(net.minecraft.core.Direction.DOWN, d), true);
			set(pos.m_5484_(net.minecraft.core.Direction.DOWN, d).m_7918_(1, 0, 0), true);
		}
		try {
			// Cleared first so the plant-sound check sees only sounds from this placement.
			LEVEL.sounds.clear();
			ExplosiveChargeBlockEntity charge = place(TGItems.EXPLOSIVE_CHARGE, pos, ExplosiveChargeBlockEntity.class);
			// Placing through the item records the placing player as owner.
			assertEquals(PLAYER.m_20148_(), charge.getOwner());
			assertTrue(LEVEL.sounds.contains(TGSounds.TNT_PLANT.get()));
			assertFalse(charge.isAdvanced());

			use(PLAYER, pos);
			assertInstanceOf(ExplosiveChargeScreen.class, Minecraft.m_91087_().f_91080_);
			// Nine button packets as a client would send them; the test expects them to leave
			// radius 2, length 5 and a 20-tick fuse.
			int[] clicks = { 13, 13, 14, 13, 12, 12, 16, 16, 11 };
			for (int id : clicks) {
				click(PLAYER, pos, id);
			}
			assertEquals(2, charge.getBlastRadius());
			assertEquals(5, charge.getBlastLength());
			assertEquals(20, charge.getFuseTime());
			// One tick lets the new length reach the client's copy of the menu, checked next.
			tick(1);
			assertEquals(5, ((ExplosiveChargeMenu) HOST.clientPlayer.f_36096_).getCharge().getBlastLength());

			// Setting a block at at(-1) while that position is listed as powered gives the charge
			// its redstone signal; removing the power afterwards shows the armed state stays.
			LEVEL.powered.add(at(-1));
			set(at(-1), true);
			LEVEL.powered.remove(at(-1));
			assertTrue(LEVEL.m_8055_(pos).m_61143_(ExplosiveChargeBlock.ARMED));
			// Once armed, a button press must not change the settings.
			click(PLAYER, pos, 11);
			assertEquals(2, charge.getBlastRadius());

			LEVEL.explosions.clear();
			// With the 20-tick fuse, 19 ticks leave the charge in place and the twentieth sets it
			// off.
			tick(19);
			assertFalse(LEVEL.m_8055_(pos).m_60795_());
			tick(1);
			assertTrue(LEVEL.m_8055_(pos).m_60795_());
			for (int d = 1; d <= 5; d++) {
				assertTrue(LEVEL.m_8055_(pos.m_5484_(net.minecraft.core.Direction.DOWN, d)).m_60795_());
				assertTrue(LEVEL.m_8055_(pos.m_5484_(net.minecraft.core.Direction.DOWN, d).m_7918_(1, 0, 0)).m_60795_());
			}
			// One explosion clears the whole tunnel rather than one per block.
			assertEquals(1, LEVEL.explosions.size());
		} finally {
			for (int d = 1; d <= 5; d++) {
				set(pos.m_5484_(net.minecraft.core.Direction.DOWN, d), false);
				set(pos.m_5484_(net.minecraft.core.Direction.DOWN, d).m_7918_(1, 0, 0), false);
			}
			set(at(-1), false);
		}
	}

	@Test
	void anAdvancedChargeDropsWhenItsSupportGoesAndAnArmedOneIgnoresClicks() {
		// The support block directly under the charge.
		BlockPos below = at(0).m_7495_();
		set(below, true);
		try {
			LEVEL.sounds.clear();
			ExplosiveChargeBlockEntity charge = place(TGItems.EXPLOSIVE_CHARGE_ADVANCED, at(0), ExplosiveChargeBlockEntity.class);
			assertTrue(charge.isAdvanced());
			assertTrue(LEVEL.sounds.contains(TGSounds.C4_PLANT.get()));
			// The test expects eight presses of this button to end at radius 5.
			for (int i = 0; i < 8; i++) {
				click(PLAYER, at(0), 11);
			}
			assertEquals(5, charge.getBlastRadius());

			set(below, false);
			// Removing the support removes the charge at once.
			assertTrue(LEVEL.m_8055_(at(0)).m_60795_());
			boolean dropped = false;
			for (Entity e : LEVEL.entities()) {
				// The drop is found by scanning the level's entities for an item entity holding
				// the advanced charge.
				dropped |= e instanceof ItemEntity item && item.getItem().m_41720_() == TGItems.EXPLOSIVE_CHARGE_ADVANCED.get();
			}
			assertTrue(dropped);

			set(below, true);
			// A plain charge on the restored support, armed directly rather than by redstone.
			charge = place(TGItems.EXPLOSIVE_CHARGE, at(0), ExplosiveChargeBlockEntity.class);
			charge.arm();
			use(PLAYER, at(0));
			// The open menu is still the player's inventory menu, so using an armed charge opened
			// nothing.
			assertSame(PLAYER.f_36095_, PLAYER.f_36096_);
		} finally {
			set(below, false);
		}
	}
}
