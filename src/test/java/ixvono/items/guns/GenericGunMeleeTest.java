/*
 * Tests melee guns and the mining drill: damage and round use of a chainsaw hit, the drill's area
 * break across the hit face, experience with and without silk touch, and the speed and area rules
 * behind them. The test blocks ROCK, LOG, GRASS and ORE are defined here; clean() adds them to two
 * block tags and to the tools' mineableTag sets, clears the nine wall positions at z 2 and resets
 * the shared world, before and after each test. wall() builds the standard wall and plane() asks
 * BlockUtils which of its blocks an area break would take.
 */
package ixvono.items.guns;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGItems;
import ixvono.client.TGClientAnimState;
import ixvono.util.BlockUtils;

/** A melee gun attack, and mining with a drill. */
class GenericGunMeleeTest {
	/**
	 * Each block has its own strength so the tools' rules can be checked block by block; ORE
	 * returns 3 from getExpDrop.
	 */
	private static final Block ROCK = new Block(BlockBehaviour.Properties.of().strength(1.5f));
	private static final Block LOG = new Block(BlockBehaviour.Properties.of().strength(2f));
	private static final Block GRASS = new Block(BlockBehaviour.Properties.of());
	private static final Block ORE = new Block(BlockBehaviour.Properties.of().strength(3f)) {
		@Override
		public int getExpDrop(BlockState state, Level level, BlockPos pos) {
			return 3;
		}
	};
	private static final BlockPos CENTRE = new BlockPos(0, 1, 2);

	@BeforeEach
	@AfterEach
	void clean() {
		// ROCK goes into the first tag and LOG into the second, and each tool's mineableTag gets
		// the block that tool should cut.
		BlockTags.f_144282_.add(ROCK);
		BlockTags.f_144283_.add(LOG);
		((GenericGunMelee) TGItems.MININGDRILL.get()).mineableTag.add(ROCK);
		((GenericGunMelee) TGItems.CHAINSAW.get()).mineableTag.add(LOG);
		// The nine positions x -1 to 1, y 0 to 2 at z 2 are cleared, so no wall is left from an
		// earlier test.
		for (int x = -1; x <= 1; x++) {
			for (int y = 0; y <= 2; y++) host.serverLevel.m_7471_(new BlockPos(x, y, 2), false);
		}
		reset();
	}

	@Test
	void aMeleeGunHitsForItsAttributeDamageAndSpendsARoundPerHit() {
		ItemStack saw = hold(MAIN_HAND, loaded(TGItems.CHAINSAW.get(), 10));
		Mob mob = target(0, 0, 1.5);
		ticks(20);
		assertTrue(saw.m_41720_().onLeftClickEntity(saw, host.serverPlayer, mob));
		// A loaded chainsaw hit takes 1 plus 8 from 20 health and spends one round, 10 to 9.
		assertEquals(20f - (1f + 8f), mob.m_21223_(), 1e-4f);
		assertEquals(9, ammo(saw));

		// With this ability flag set the hit costs no round; invulnerableTime is zeroed so the
		// second hit lands.
		host.serverPlayer.m_150110_().f_35937_ = true;
		mob.invulnerableTime = 0;
		ticks(20);
		saw.m_41720_().onLeftClickEntity(saw, host.serverPlayer, mob);
		assertEquals(9, ammo(saw));

		// On the client, a loaded melee gun plays the firing animation and no arm swing.
		host.clientPlayer.m_6674_(MAIN_HAND);
		assertTrue(TGClientAnimState.isFiring(MAIN_HAND));
		assertFalse(host.clientPlayer.swinging);

		ItemStack empty = hold(MAIN_HAND, loaded(TGItems.CHAINSAW.get(), 0));
		Mob other = target(0, 0, 1.5);
		ticks(20);
		empty.m_41720_().onLeftClickEntity(empty, host.serverPlayer, other);
		// With no rounds the saw hits for only 1 plus 2, and the client swings as with a plain
		// item.
		assertEquals(20f - (1f + 2f), other.m_21223_(), 1e-4f);
		host.clientPlayer.m_6674_(MAIN_HAND);
		assertTrue(host.clientPlayer.swinging);
	}

	@Test
	void theDrillBreaksTheMatchingSquareAcrossTheHitFaceForOneRound() {
		ItemStack drill = hold(MAIN_HAND, loaded(TGItems.MININGDRILL.get(), 10));
		wall();
		// Breaking the centre takes the whole square of rock for one round; the log at the top
		// right stays, since only the chainsaw's tag lists it.
		assertTrue(host.serverPlayer.f_8941_.m_9280_(CENTRE));
		assertEquals(9, ammo(drill));
		for (int x = -1; x <= 1; x++) {
			for (int y = 0; y <= 2; y++) {
				assertEquals(x == 1 && y == 2 ? LOG : Blocks.AIR, host.serverLevel.m_8055_(new BlockPos(x, y, 2)).m_60734_());
			}
		}

		wall();
		// Sneaking breaks only the centre and still spends a round, so the rock above stays; a
		// GRASS block at the centre, in neither tool's tag, breaks without cost.
		host.serverPlayer.shiftKeyDown = true;
		host.serverPlayer.f_8941_.m_9280_(CENTRE);
		assertEquals(8, ammo(drill));
		assertEquals(ROCK, host.serverLevel.m_8055_(CENTRE.m_7918_(0, 1, 0)).m_60734_());
		host.serverLevel.m_7731_(CENTRE, GRASS.m_49966_(), 3);
		host.serverPlayer.f_8941_.m_9280_(CENTRE);
		assertEquals(8, ammo(drill));
	}

	@Test
	void aSilkTouchDrillBreaksOreWithNoExperience() {
		ItemStack drill = hold(MAIN_HAND, loaded(TGItems.MININGDRILL.get(), 10));
		List<Integer> xp = host.serverLevel.experience;
		// experience keeps every drop, so the sublist from this size on holds only this test's
		// drops.
		int before = xp.size();
		host.serverLevel.m_7731_(CENTRE, ORE.m_49966_(), 3);
		assertTrue(host.serverPlayer.f_8941_.m_9280_(CENTRE));
		assertEquals(List.of(3), xp.subList(before, xp.size()));

		// Silk touch level 1 is stored on the stack; the ore still breaks but adds no experience
		// entry.
		CompoundTag enchantments = new CompoundTag();
		enchantments.m_128405_("minecraft:silk_touch", 1);
		drill.m_41784_().m_128365_("Enchantments", enchantments);
		host.serverLevel.m_7731_(CENTRE, ORE.m_49966_(), 3);
		assertTrue(host.serverPlayer.f_8941_.m_9280_(CENTRE));
		assertTrue(host.serverLevel.m_8055_(CENTRE).m_60795_());
		assertEquals(List.of(3), xp.subList(before, xp.size()));
	}

	@Test
	void theMiningRulesFollowAmmoHeadAndSneaking() {
		MiningDrill drill = (MiningDrill) TGItems.MININGDRILL.get();
		ItemStack stack = loaded(drill, 10);
		wall();
		// The wall has 8 rocks and 1 log; the log doesn't match, so the area is 7 blocks without
		// the centre and 8 with it.
		assertEquals(7, plane(stack, false).size());
		assertEquals(8, plane(stack, true).size());
		// The drill on rock gives 12 at the default head and 16 at head level 2; the chainsaw at
		// level 2 gives 18 on log and 1 on rock, which it does not cut.
		assertEquals(12f, drill.m_8102_(stack, ROCK.m_49966_()));
		drill.setMiningHeadLevel(stack, 2);
		assertEquals(16f, drill.m_8102_(stack, ROCK.m_49966_()));
		Chainsaw chainsaw = (Chainsaw) TGItems.CHAINSAW.get();
		ItemStack saw = loaded(chainsaw, 10);
		chainsaw.setMiningHeadLevel(saw, 2);
		assertEquals(18f, chainsaw.m_8102_(saw, LOG.m_49966_()));
		assertEquals(1f, chainsaw.m_8102_(saw, ROCK.m_49966_()));

		// Sneaking empties the area, and an empty drill has no area and speed 1.
		host.serverPlayer.shiftKeyDown = true;
		assertTrue(plane(stack, false).isEmpty());
		host.serverPlayer.shiftKeyDown = false;
		ItemStack empty = loaded(drill, 0);
		assertTrue(plane(empty, false).isEmpty());
		assertEquals(1f, drill.m_8102_(empty, ROCK.m_49966_()));
	}

	/** The blocks an area break of the drill around the centre of the wall takes. */
	private static List<BlockPos> plane(ItemStack stack, boolean withCentre) {
		// Radius 1 around CENTRE on the Z axis covers the 3 by 3 square in the x-y plane.
		return BlockUtils.getBlockPlaneAroundAxisForMining(host.serverLevel, host.serverPlayer, CENTRE, Direction.Axis.Z, 1, withCentre,
				(MiningDrill) stack.m_41720_(), stack);
	}

	/** Rock (drill and pickaxe) from x -1 to 1 and y 0 to 2 at z 2, across the view, with a log (axe) at the top right. */
	private static void wall() {
		for (int x = -1; x <= 1; x++) {
			for (int y = 0; y <= 2; y++) host.serverLevel.m_7731_(new BlockPos(x, y, 2), (x == 1 && y == 2 ? LOG : ROCK).m_49966_(), 3);
		}
	}
}
