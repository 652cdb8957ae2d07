/*
 * Places each simple block with its item through the same BlockPlaceContext path a player uses, at
 * x 800 and z 800, then checks its facing, shape, support and refusal cases. The at helper records
 * every position a test touches, and after each test reset turns those positions back to air with
 * flags 0. The tests share the Host's server player, so the one test that turns the player
 * restores the rotation itself.
 */
package ixvono.blocks;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import net.minecraft.world.item.Item;
import standin.Host;

import ixvono.TGItems;

/** Lamp, lantern, ladder, crate and the 2-high door, placed by their items. */
class SimpleBlocksTest {
	static final Host HOST = Host.start();
	static final ServerLevel LEVEL = HOST.serverLevel;
	static final ServerPlayer PLAYER = HOST.serverPlayer;
	private static final List<BlockPos> USED = new ArrayList<>();

	@AfterEach
	void reset() {
		USED.forEach(p -> LEVEL.m_7731_(p, Blocks.AIR.m_49966_(), 0));
		USED.clear();
	}

	/**
	 * Maps the offsets to x 800 + x and y 64 + y on the row z 800, and records the position for
	 * reset.
	 */
	static BlockPos at(int x, int y) {
		BlockPos pos = new BlockPos(800 + x, 64 + y, 800);
		USED.add(pos);
		return pos;
	}

	static void stone(BlockPos pos) {
		LEVEL.m_7731_(pos, Blocks.f_50091_.m_49966_(), 3);
	}

	/** The player places the item's block at the position, clicking the given face of the block behind it. */
	static BlockState place(RegistryObject<Item> item, BlockPos pos, Direction face) {
		// Puts a fresh stack in the main hand first, since placement takes the item from the
		// player's hand.
		PLAYER.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item.get()));
		((BlockItem) item.get()).m_40576_(new BlockPlaceContext(LEVEL, PLAYER, InteractionHand.MAIN_HAND, pos, face));
		return LEVEL.m_8055_(pos);
	}

	static AABB shape(BlockState state, BlockPos pos) {
		// Takes the first box of the block's shape, which is enough for the single-box shapes
		// checked here.
		return state.m_60651_(LEVEL, pos, null).m_83299_().get(0);
	}

	@Test
	void lampAttachesToASturdyFaceAndGoesWithIt() {
		BlockPos floor = at(0, -1), lamp = at(0, 0), wall = at(1, 1), side = at(0, 1);
		stone(floor);
		// Clicking the top of the stone floor hangs the lamp on it: FACING is DOWN, and the box
		// runs from 0.25 to 0.75 and is 3/16 high.
		BlockState state = place(TGItems.LAMP, lamp, Direction.UP);
		assertEquals(Direction.DOWN, state.m_61143_(LampBlock.FACING));
		AABB box = shape(state, lamp);
		assertEquals(0.25, box.minX);
		assertEquals(0.75, box.maxZ);
		assertEquals(3 / 16.0, box.maxY, 1e-9);
		// Removing the floor also removes the lamp.
		LEVEL.m_7731_(floor, Blocks.AIR.m_49966_(), 3);
		assertTrue(LEVEL.m_8055_(lamp).m_60795_());

		// the clicked face has no support: the next sturdy side is taken; with none, nothing is placed
		stone(wall);
		// At (0, 1) the block below is air, so the lamp takes the stone wall to the east at (1,
		// 1).
		assertEquals(Direction.EAST, place(TGItems.LAMP, side, Direction.UP).m_61143_(LampBlock.FACING));
		// At (5, 5) no side touches a block, so nothing is placed.
		assertTrue(place(TGItems.LAMP, at(5, 5), Direction.UP).m_60795_());
	}

	@Test
	void lanternStaysWhileAnyNeighbourHoldsIt() {
		BlockPos lantern = at(0, 0), below = at(0, -1), east = at(1, 0);
		// With no neighbour, the lantern is not placed.
		assertTrue(place(TGItems.LANTERN, lantern, Direction.UP).m_60795_());
		stone(below);
		stone(east);
		BlockState state = place(TGItems.LANTERN, lantern, Direction.UP);
		// The connection properties follow the neighbours: stone below and to the east, nothing
		// above.
		assertTrue(state.m_61143_(LanternBlock.DOWN) && state.m_61143_(LanternBlock.EAST) && !state.m_61143_(LanternBlock.UP));
		// Removing one support updates the state; removing the last support removes the lantern.
		LEVEL.m_7731_(below, Blocks.AIR.m_49966_(), 3);
		state = LEVEL.m_8055_(lantern);
		assertTrue(state.m_61143_(LanternBlock.EAST) && !state.m_61143_(LanternBlock.DOWN));
		LEVEL.m_7731_(east, Blocks.AIR.m_49966_(), 3);
		assertTrue(LEVEL.m_8055_(lantern).m_60795_());
	}

	@Test
	void ladderNeedsNoSupportAndTakesItsFacingFromClickLadderOrPlayer() {
		BlockPos first = at(0, 0), above = at(0, 1), free = at(3, 0);
		BlockState state = place(TGItems.LADDER_METAL, first, Direction.SOUTH);
		assertEquals(Direction.SOUTH, state.m_61143_(TGLadderBlock.f_54337_));
		assertFalse(state.m_61143_(TGLadderBlock.f_54338_));
		// The ladder at (0, 0) has no block behind it, yet it survives and counts as a ladder.
		assertTrue(state.m_60710_(LEVEL, first));
		assertTrue(state.m_60734_().isLadder(state, LEVEL, first, PLAYER));
		// Clicking the top of the ladder below copies its SOUTH facing.
		assertEquals(Direction.SOUTH, place(TGItems.LADDER_RUSTY, above, Direction.UP).m_61143_(TGLadderBlock.f_54337_));
		PLAYER.setRot(90, 0); // looking west
		// Yaw 90 faces west, and a ladder placed in free space then faces EAST.
		assertEquals(Direction.EAST, place(TGItems.LADDER_CARBON, free, Direction.DOWN).m_61143_(TGLadderBlock.f_54337_));
		// Restores the shared player's rotation for later tests.
		PLAYER.setRot(0, 0);
	}

	@Test
	void crateShapeAndTheTwoHighDoor() {
		BlockPos crate = at(0, 0);
		AABB box = shape(place(TGItems.MILITARY_CRATE, crate, Direction.UP), crate);
		// The crate is inset half a pixel on its sides and has full height.
		assertEquals(0.5 / 16, box.minX, 1e-9);
		assertEquals(15.5 / 16, box.maxZ, 1e-9);
		assertEquals(1.0, box.maxY);

		BlockPos lower = at(2, 0), upper = at(2, 1);
		BlockState state = place(TGItems.BUNKER_DOOR, lower, Direction.UP);
		// Placing the lower half also sets the upper half above it.
		assertEquals(DoubleBlockHalf.LOWER, state.m_61143_(DoorBlock.HALF));
		assertEquals(DoubleBlockHalf.UPPER, LEVEL.m_8055_(upper).m_61143_(DoorBlock.HALF));
		assertEquals(new ResourceLocation("ixvono", "bunker_door"), ((ItemTGDoor2x1) TGItems.BUNKER_DOOR.get()).getTGRegistryName());
		// The door item appears exactly once in the item list.
		assertEquals(1, TGItems.ITEMLIST.stream().filter(i -> i == TGItems.BUNKER_DOOR.get()).count());

		// no room above: refused
		BlockPos blocked = at(4, 0);
		// Stone in the space above the door's lower block leaves no room, so the placement is
		// refused.
		stone(at(4, 1));
		PLAYER.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.BUNKER_DOOR.get()));
		assertEquals(InteractionResult.FAIL, ((BlockItem) TGItems.BUNKER_DOOR.get())
				.m_40576_(new BlockPlaceContext(LEVEL, PLAYER, InteractionHand.MAIN_HAND, blocked, Direction.UP)));
	}
}
