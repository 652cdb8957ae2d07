/*
 * Runs 3x3 doors against the Host's server and client levels, placing every door in the row at z
 * 700. A reset before and after each test clears the blocks recorded in USED, the powered set,
 * dropped items and the player's state. placeDoor uses a door item on a stone floor, and the other
 * helpers count door cells in the x plane, click blocks, advance ticks and collect drops. The
 * tests cover placement and refusal, breaking, which door a leaf belongs to, opening by use and by
 * redstone, hangar doors opening together, and the screen's mode, auto-close and owner-only
 * settings.
 */
package ixvono.blocks;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.network.NetworkRegistry;
import standin.Host;

import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.blockentities.BasicOwnedBlockEntity;
import ixvono.blockentities.BasicRedstoneBlockEntity;
import ixvono.blockentities.Door3x3BlockEntity;
import ixvono.client.gui.Door3x3Screen;
import ixvono.menu.Door3x3Menu;
import ixvono.network.PacketGuiButtonClick;
import ixvono.network.TGPackets;

/** Placing, breaking, opening and configuring a 3x3 door. */
class Door3x3BlockTest {
	/**
	 * One Host is shared by every test, and its server level and player are reused, so reset must
	 * undo everything a test changes.
	 */
	static final Host HOST = Host.start();
	static final ServerLevel LEVEL = HOST.serverLevel;
	static final ServerPlayer PLAYER = HOST.serverPlayer;
	private static final List<BlockPos> USED = new ArrayList<>();

	/**
	 * Runs both before and after each test, so leftovers from a failed test are cleared before the
	 * next test starts.
	 */
	@BeforeEach
	@AfterEach
	void reset() {
		for (BlockPos pos : USED) {
			// Both the server level and the client level are cleared, because the screen test also
			// writes door blocks into the client level.
			LEVEL.m_7731_(pos, Blocks.AIR.m_49966_(), 0);
			HOST.clientLevel.m_7731_(pos, Blocks.AIR.m_49966_(), 0);
		}
		USED.clear();
		LEVEL.powered.clear();
		for (Entity e : LEVEL.entities()) {
			if (e instanceof ItemEntity) e.discard();
		}
		// Restores survival mode, building rights, no sneaking, each side's own inventory menu, no
		// open screen, no messages, and the start position 3.5 blocks in front of the door row.
		PLAYER.m_150110_().f_35937_ = false;
		PLAYER.m_150110_().mayBuild = true;
		PLAYER.shiftKeyDown = false;
		PLAYER.f_36096_ = PLAYER.f_36095_;
		HOST.clientPlayer.f_36096_ = HOST.clientPlayer.f_36095_;
		Minecraft.m_91087_().m_91152_(null);
		PLAYER.messages.clear();
		PLAYER.setPos(700.5, 64, 696.5);
	}

	/** The player, looking along yaw, uses a door item on the top of a floor block at (x, 63, 700). */
	static InteractionResult placeDoor(Item item, int x, float yaw) {
		// Lays stone under the centre and records the floor plus the whole 3x3x3 space above it (y
		// 64 to 66) in USED, so reset clears any door placed there in either plane.
		BlockPos floor = new BlockPos(x, 63, 700);
		LEVEL.m_7731_(floor, Blocks.f_50091_.m_49966_(), 3);
		USED.add(floor);
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				for (int y = 64; y <= 66; y++) USED.add(new BlockPos(x + dx, y, 700 + dz));
		// The yaw decides the door's plane: 0 gives a door across x, and 90 gives one across z,
		// which the tests check through ZPLANE.
		PLAYER.setRot(yaw, 0);
		PLAYER.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		// Uses the item on the top face of the floor, hitting the middle of that face.
		return item.m_6225_(new UseOnContext(PLAYER, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(x + 0.5, 64, 700.5), Direction.UP, floor, false)));
	}

	static BlockPos centre(int x) {
		// The centre cell, at y 65, holds the MASTER state and the only block entity.
		return new BlockPos(x, 65, 700);
	}

	static Door3x3BlockEntity door(int x) {
		return (Door3x3BlockEntity) LEVEL.m_7702_(centre(x));
	}

	/**
	 * Counts the cells in the x plane through x whose OPEN value matches, so 9 means a whole
	 * x-plane door in that state. A z-plane door centred at x counts only 3 cells here.
	 */
	static int cells(int x, boolean open) {
		int n = 0;
		for (int dx = -1; dx <= 1; dx++)
			for (int y = 64; y <= 66; y++) {
				BlockState s = LEVEL.m_8055_(new BlockPos(x + dx, y, 700));
				if (s.m_60734_() instanceof Door3x3Block && s.m_61143_(Door3x3Block.OPEN) == open) n++;
			}
		return n;
	}

	static void use(BlockPos pos) {
		BlockState state = LEVEL.m_8055_(pos);
		// Calls the block's use handler with a north-face hit; any of the nine cells can be passed
		// in.
		state.m_60734_().m_6227_(state, LEVEL, pos, PLAYER, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_()), Direction.NORTH, pos, false));
	}

	static void tick(int n) {
		for (int i = 0; i < n; i++) HOST.tick();
	}

	static List<ItemEntity> drops() {
		// Covers the item entities in a box wide enough for every door these tests place, from x
		// 697 to 714.
		return LEVEL.m_45976_(ItemEntity.class, new AABB(690, 54, 690, 720, 74, 710));
	}

	@Test
	void theItemPlacesNineCellsAndBreakingAnyCellRemovesOnlyItsDoorWithOneDrop() {
		// Success returns CONSUME and uses up the single item in the hand.
		assertEquals(InteractionResult.CONSUME, placeDoor(TGItems.DOOR3x3_ITEM.get(), 700, 0));
		assertTrue(PLAYER.m_21205_().m_41619_());
		assertEquals(9, cells(700, false));
		// Only the centre is MASTER and only it has a block entity; the cell above has neither.
		assertTrue(LEVEL.m_8055_(centre(700)).m_61143_(Door3x3Block.MASTER));
		assertFalse(LEVEL.m_8055_(centre(700).m_7494_()).m_61143_(Door3x3Block.MASTER));
		assertTrue(door(700).isOwner(PLAYER));
		assertNull(LEVEL.m_7702_(centre(700).m_7494_()));

		// no room, or not allowed to build: refused, nothing used
		assertEquals(InteractionResult.FAIL, placeDoor(TGItems.DOOR3x3_ITEM.get(), 702, 0));
		// At 702 the door would cover x 701 to 703, overlapping the first door's column at 701. It
		// is refused, and the new stack keeps its 1 item.
		assertEquals(1, PLAYER.m_21205_().m_41613_());
		PLAYER.m_150110_().mayBuild = false;
		// With building forbidden, even the free spot at 703 is refused and stays air.
		assertEquals(InteractionResult.FAIL, placeDoor(TGItems.DOOR3x3_ITEM.get(), 703, 0));
		assertTrue(LEVEL.m_8055_(centre(703)).m_60795_());
		PLAYER.m_150110_().mayBuild = true;

		// a neighbour right beside it; looking east-west the door stands in the z plane instead
		assertEquals(InteractionResult.CONSUME, placeDoor(TGItems.DOOR3x3_ITEM.get(), 703, 0));
		// At 703 the door spans x 702 to 704, touching the first door without overlapping it. Yaw
		// 90 at 710 gives a z-plane door, whose cell at z 701 is also a door block.
		assertEquals(InteractionResult.CONSUME, placeDoor(TGItems.DOOR3x3_ITEM.get(), 710, 90));
		assertTrue(LEVEL.m_8055_(centre(710)).m_61143_(Door3x3Block.ZPLANE));
		assertTrue(LEVEL.m_8055_(centre(710).m_7918_(0, 1, 1)).m_60734_() instanceof Door3x3Block);

		// the centre broken first: its own nine cells go, the neighbour stays whole
		PLAYER.f_8941_.m_9280_(centre(700));
		// Breaking the centre in survival removes its nine cells and drops exactly one door item,
		// while the door at 703 stays whole.
		assertEquals(0, cells(700, false));
		assertEquals(9, cells(703, false));
		List<ItemEntity> drops = drops();
		assertEquals(1, drops.size());
		assertSame(TGItems.DOOR3x3_ITEM.get(), drops.get(0).getItem().m_41720_());
		assertEquals(1, drops.get(0).getItem().m_41613_());

		// a corner of the other door, in creative: whole door gone, nothing dropped
		PLAYER.m_150110_().f_35937_ = true;
		// Breaking the top corner (704, 66) of the door at 703 in creative removes all of its
		// cells and adds no drop, so the count stays at the earlier one.
		PLAYER.f_8941_.m_9280_(new BlockPos(704, 66, 700));
		assertEquals(0, cells(703, false));
		assertEquals(1, drops().size());
	}

	@Test
	void aLeafBesideADoorOfTheOtherPlaneBelongsToItsOwnDoor() {
		placeDoor(TGItems.DOOR3x3_ITEM.get(), 700, 0);
		placeDoor(TGItems.DOOR3x3_ITEM.get(), 698, 90); // z plane, its centre beside A's left column
		// At x 699 this leaf is in A's left column, right next to B's centre column at x 698.
		// Using it must start only A.
		BlockPos leaf = new BlockPos(699, 64, 700);
		use(leaf);
		assertTrue(door(700).isTransitioning());
		assertFalse(door(698).isTransitioning());
		// Waits for A to finish opening before the leaf is broken.
		tick(Door3x3BlockEntity.TRANSITION_TIME);

		// Breaking the leaf removes A's nine open cells, while all nine of B's z-plane cells stay.
		// The one drop lands near A's centre, within 0.51 of x 700.5.
		PLAYER.f_8941_.m_9280_(leaf);
		assertEquals(0, cells(700, true));
		int other = 0;
		for (int dz = -1; dz <= 1; dz++)
			for (int y = 64; y <= 66; y++)
				if (LEVEL.m_8055_(new BlockPos(698, y, 700 + dz)).m_60734_() instanceof Door3x3Block) other++;
		assertEquals(9, other);
		assertEquals(1, drops().size());
		assertEquals(700.5, drops().get(0).m_20185_(), 0.51);
	}

	@Test
	void useAndRedstoneOpenAndCloseTheDoorAndHangarDoorsChain() {
		placeDoor(TGItems.DOOR3x3_ITEM.get(), 700, 0);
		Door3x3BlockEntity door = door(700);
		BlockPos leaf = new BlockPos(699, 64, 700);
		// Records the sound count so that only the sounds from this test are compared.
		int sounds = LEVEL.sounds.size();

		use(leaf);
		assertTrue(door.isTransitioning());
		// Opening shows at once: all nine cells are OPEN, and the shape the centre returns is
		// empty.
		assertEquals(9, cells(700, true));
		assertTrue(LEVEL.m_8055_(centre(700)).m_60734_().m_5939_(LEVEL.m_8055_(centre(700)), LEVEL, centre(700), null).m_83299_().isEmpty());
		use(leaf); // already running: no restart
		tick(Door3x3BlockEntity.TRANSITION_TIME);
		assertFalse(door.isTransitioning());
		// One full opening plays the open sound and then the finished sound, with nothing in
		// between.
		assertEquals(List.of(TGSounds.TECHDOOR_OPEN.get(), TGSounds.TECHDOOR_STATE_FINISHED.get()), LEVEL.sounds.subList(sounds, LEVEL.sounds.size()));

		use(centre(700));
		assertEquals(9, cells(700, true)); // closing shows at the end
		tick(Door3x3BlockEntity.TRANSITION_TIME);
		assertEquals(9, cells(700, false));
		// The close sound is second to last, with the finished sound after it.
		assertEquals(TGSounds.TECHDOOR_CLOSE.get(), LEVEL.sounds.get(LEVEL.sounds.size() - 2));

		// mode 1, run on signal: a powered neighbour of a corner opens it, losing it closes it
		door.buttonClicked(Door3x3BlockEntity.BUTTON_MODE, PLAYER, "");
		// With the mode button and the redstone button both pressed, a plain use no longer starts
		// the door.
		door.buttonClicked(BasicRedstoneBlockEntity.BUTTON_REDSTONE, PLAYER, "");
		use(leaf);
		assertFalse(door.isTransitioning());
		// The block at (701, 67) sits directly above the top-right cell, so only one corner
		// touches it. Setting it with update flags makes the centre POWERED.
		BlockPos lever = new BlockPos(701, 67, 700);
		LEVEL.powered.add(lever);
		LEVEL.m_7731_(lever, Blocks.f_50091_.m_49966_(), 3);
		USED.add(lever);
		assertTrue(LEVEL.m_8055_(centre(700)).m_61143_(Door3x3Block.POWERED));
		tick(1);
		assertEquals(9, cells(700, true));
		LEVEL.powered.clear();
		LEVEL.m_7731_(lever, Blocks.AIR.m_49966_(), 3);
		assertFalse(LEVEL.m_8055_(centre(700)).m_61143_(Door3x3Block.POWERED));
		// Two transition times plus one tick cover the rest of the opening and the full close that
		// losing the signal starts.
		tick(2 * Door3x3BlockEntity.TRANSITION_TIME + 1);
		assertEquals(9, cells(700, false));

		// hangar doors three apart open together
		placeDoor(TGItems.HANGAR_DOOR_UP_ITEM.get(), 710, 0);
		placeDoor(TGItems.HANGAR_DOOR_UP_ITEM.get(), 713, 0);
		// The player moves in front of the hangar door at 710 before using it; the door at 713,
		// three blocks away, starts as well and its nine cells open.
		PLAYER.setPos(710.5, 64, 697.5);
		use(centre(710));
		assertTrue(door(713).isTransitioning());
		assertEquals(9, cells(713, true));
	}

	@Test
	void theScreenChangesModeAndAutoCloseAndRefusesOthers() {
		placeDoor(TGItems.DOOR3x3_ITEM.get(), 700, 0);
		// Copies the nine server cells into the client level, so the screen opened on the client
		// side has the door's blocks to read.
		for (int dx = -1; dx <= 1; dx++)
			for (int y = 64; y <= 66; y++) {
				BlockPos p = new BlockPos(700 + dx, y, 700);
				HOST.clientLevel.m_7731_(p, LEVEL.m_8055_(p), 0);
			}
		Door3x3BlockEntity door = door(700);
		// Sneaking and using a corner cell opens the configuration screen instead of the door.
		PLAYER.shiftKeyDown = true;
		use(new BlockPos(701, 66, 700));
		Door3x3Screen screen = assertInstanceOf(Door3x3Screen.class, Minecraft.m_91087_().f_91080_);
		Door3x3BlockEntity shown = ((Door3x3Menu) HOST.clientPlayer.f_36096_).getDoor();
		// The menu's door is the client's own object, not the server one, so its values only match
		// after a sync tick.
		assertNotSame(door, shown);

		screen.m_6375_(screen.getGuiLeft() + 10, screen.getGuiTop() + 20, 0); // Mode
		screen.m_6375_(screen.getGuiLeft() + 10, screen.getGuiTop() + 40, 0); // A
		// The clicks take effect on the server door at once: mode REDSTONE and auto-close on.
		assertEquals(Door3x3BlockEntity.MODE_REDSTONE, door.getDoorMode());
		assertTrue(door.isAutoClose());
		// After one tick, the client's copy shows the same values.
		tick(1);
		assertEquals(Door3x3BlockEntity.MODE_REDSTONE, shown.getDoorMode());
		assertTrue(shown.isAutoClose());
		GuiGraphics gg = new GuiGraphics(400, 300);
		screen.m_88315_(gg, 0, 0, 0);
		// In mode 1 the screen draws the mode label and, as the last string, the redstone warning.
		assertTrue(gg.texts.stream().anyMatch(t -> t.getString().equals("ixvono.container.door3x3.mode.1")));
		Component warning = gg.texts.get(gg.texts.size() - 1);
		assertEquals("ixvono.container.door3x3.redstonewarning", warning.getString());

		// back to mode 0: auto-close shuts an opened door after its time
		screen.m_6375_(screen.getGuiLeft() + 10, screen.getGuiTop() + 20, 0);
		// The mode button pressed again returns the door to use mode, and a plain use then opens
		// it.
		PLAYER.shiftKeyDown = false;
		use(centre(700));
		// After the opening plus AUTOCLOSE_TIME, the door is closing on its own; one more
		// transition time leaves all nine cells shut.
		tick(Door3x3BlockEntity.TRANSITION_TIME + Door3x3BlockEntity.AUTOCLOSE_TIME);
		assertTrue(door.isTransitioning());
		tick(Door3x3BlockEntity.TRANSITION_TIME);
		assertEquals(9, cells(700, false));

		// owner only: another player is refused, by click and by button
		door.buttonClicked(BasicOwnedBlockEntity.BUTTON_SECURITY, PLAYER, "");
		// A player who is not the owner, built directly on the level and standing in front of the
		// door.
		ServerPlayer other = new ServerPlayer(LEVEL);
		other.setPos(700.5, 64, 698.5);
		BlockState state = LEVEL.m_8055_(centre(700));
		// The use is refused with the denied message, and the stranger's open menu stays their own
		// inventory menu.
		state.m_60734_().m_6227_(state, LEVEL, centre(700), other, InteractionHand.MAIN_HAND, null);
		assertEquals("ixvono.container.security.denied", other.messages.get(0).getString());
		assertSame(other.f_36095_, other.f_36096_);
		// The connected player is switched to the stranger so that the button packet arrives as
		// theirs. The finally block switches it back.
		ServerPlayer connected = NetworkRegistry.connectedPlayer;
		NetworkRegistry.connectedPlayer = other;
		try {
			TGPackets.CHANNEL.sendToServer(new PacketGuiButtonClick(centre(700), Door3x3BlockEntity.BUTTON_MODE));
		} finally {
			NetworkRegistry.connectedPlayer = connected;
		}
		// The mode is still MODE_USE, so the stranger's packet changed nothing.
		assertEquals(Door3x3BlockEntity.MODE_USE, door.getDoorMode());
	}
}
