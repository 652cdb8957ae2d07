/*
 * Builds each multiblock machine block by block in the shared level and forms it by clicking the
 * master's north face. It then checks forming, the error message, coming apart, processing and the
 * screens. The helpers lay out each structure relative to the master, extending away from the
 * clicked face. The fabricator is two blocks wide and two deep with a glass layer on top, and the
 * reaction chamber has a 3x3 footprint and is four layers high. Tests that add recipes to the
 * static recipe lists remove them in a finally block, and power is pushed straight into the energy
 * capability.
 */
package ixvono.blockentities.multiblock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

import ixvono.TGBlocks;
import ixvono.TGItems;
import ixvono.blockentities.BasicMachineBlockEntity;
import ixvono.blockentities.MachineWorld;
import ixvono.blocks.machines.MultiBlockMachineBlock;
import ixvono.blocks.machines.OreDrillScaffoldBlock;
import ixvono.client.gui.FabricatorScreen;
import ixvono.client.gui.OreDrillScreen;
import ixvono.client.gui.ReactionChamberScreen;
import ixvono.recipes.machines.FabricatorRecipe;
import ixvono.recipes.machines.OreDrillRecipes;
import ixvono.recipes.machines.ReactionChamberRecipe;
import ixvono.util.ItemStackOreDict;

/** The multiblock machines form from their structures, come apart, work, and open their screens. */
class MultiBlockMachineTest extends MachineWorld {

	/** The player clicks the north face of the block, the side the structures extend away from. */
	private static InteractionResult useNorth(BlockPos pos) {
		// Calls the block's own use handler rather than a full player interaction, so that the
		// result can be returned and checked.
		BlockState state = LEVEL.m_8055_(pos);
		return state.m_60734_().m_6227_(state, LEVEL, pos, PLAYER, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_()), Direction.NORTH, pos, false));
	}

	private static void part(Supplier<Item> item, BlockPos pos) {
		// Places a structure part and requires its block entity to be a slave block entity.
		place(item, pos, MultiBlockMachineSlaveBlockEntity.class);
	}

	private static boolean formed(BlockPos pos) {
		// Reads FORMED from the block state. The tests expect forming to set it on the parts and
		// breaking a part to clear it.
		return LEVEL.m_8055_(pos).m_61143_(MultiBlockMachineBlock.FORMED);
	}

	private static void power(BasicMachineBlockEntity tile) {
		// Pushes 50000 energy in through the energy capability on the top side. Each processing
		// test relies on this single charge.
		tile.getCapability(ForgeCapabilities.ENERGY, Direction.UP).<IEnergyStorage>cast().orElse(null).receiveEnergy(50000, false);
	}

	/** Fabricator at at(0), clicked on its north face: blocks beside and behind it, glass above. */
	private static FabricatorMasterBlockEntity fabricator(boolean withLastGlass) {
		FabricatorMasterBlockEntity master = place(TGItems.FABRICATOR, at(0), FabricatorMasterBlockEntity.class);
		// Layer 0 is the master plus three blocks beside and behind it; layer 1 is four glass
		// blocks above those.
		part(TGItems.FABRICATOR_BLOCK, at(1));
		part(TGItems.FABRICATOR_BLOCK, at(0).m_7918_(0, 0, 1));
		part(TGItems.FABRICATOR_BLOCK, at(1).m_7918_(0, 0, 1));
		part(TGItems.FABRICATOR_GLASS, at(0).m_7494_());
		part(TGItems.FABRICATOR_GLASS, at(1).m_7494_());
		part(TGItems.FABRICATOR_GLASS, at(0).m_7918_(0, 1, 1));
		// Leaving out the last glass makes the structure one block short, which the forming test
		// uses to trigger the error.
		if (withLastGlass) part(TGItems.FABRICATOR_GLASS, at(1).m_7918_(0, 1, 1));
		return master;
	}

	@Test
	void aStructureFormsOnlyWhenCompleteAndComesApartWhenAPartBreaks() {
		FabricatorMasterBlockEntity master = fabricator(false);
		// Forming fails and the last message is formerror, with the missing glass's coordinates as
		// arguments: at(1) moved up one and back one gives 501, 65, 501.
		useNorth(at(0));
		assertFalse(master.isFormed());
		MutableComponent error = assertInstanceOf(MutableComponent.class, PLAYER.messages.get(PLAYER.messages.size() - 1));
		assertEquals("ixvono.multiblock.formerror", error.getKey());
		assertArrayEquals(new Object[] { 501, 65, 501 }, error.getArgs());

		// a wrong part (reaction chamber glass) is named too
		place(TGItems.REACTIONCHAMBER_GLASS, at(1).m_7918_(0, 1, 1), MultiBlockMachineSlaveBlockEntity.class);
		useNorth(at(0));
		assertFalse(master.isFormed());
		// Reaction chamber glass in the gap still fails to form; it is then removed so that the
		// right glass can go in.
		LEVEL.m_7731_(at(1).m_7918_(0, 1, 1), Blocks.AIR.m_49966_(), 3);

		part(TGItems.FABRICATOR_GLASS, at(1).m_7918_(0, 1, 1));
		MultiBlockMachineSlaveBlockEntity slave = (MultiBlockMachineSlaveBlockEntity) LEVEL.m_7702_(at(1));
		assertEquals(InteractionResult.PASS, useNorth(at(1)), "an unbound part passes the click on");
		useNorth(at(0));
		assertTrue(master.isFormed());
		assertTrue(formed(at(0)) && formed(at(1)) && formed(at(1).m_7918_(0, 1, 1)));
		// Forming binds each part to the master, and the slave then reports the master's position.
		assertEquals(at(0), slave.getMasterPos());

		// a bound part opens the master's screen
		useNorth(at(1));
		assertInstanceOf(FabricatorScreen.class, Minecraft.m_91087_().f_91080_);

		// Breaking one glass block above the master unforms the whole structure: the master and
		// its part lose FORMED, and the slave no longer has a master.
		LEVEL.m_7731_(at(0).m_7494_(), Blocks.AIR.m_49966_(), 3);
		assertFalse(master.isFormed());
		assertFalse(formed(at(0)) || formed(at(1)));
		assertFalse(slave.hasMaster());

		// the reaction chamber's structure is checked the same way: a missing glass block stops it
		ReactionChamberMasterBlockEntity chamber = reactionChamber(at(6), false);
		useNorth(at(6));
		assertFalse(chamber.isFormed());
		// The glass left out at offset (1, 1, 2) from at(6) appears in the error as 507, 65, 502.
		assertArrayEquals(new Object[] { 507, 65, 502 }, ((MutableComponent) PLAYER.messages.get(PLAYER.messages.size() - 1)).getArgs());
	}

	@Test
	void theFormedFabricatorMakesItsOutput() {
		// Adds a recipe whose output is 3 diamonds, from 2 iron ingots and one each of coal,
		// gunpowder and leather.
		FabricatorRecipe recipe = FabricatorRecipe.addRecipe(new ItemStackOreDict(new ItemStack(Items.IRON_INGOT), 2), 2,
				new ItemStackOreDict(new ItemStack(Items.COAL), 1), 1, new ItemStackOreDict(new ItemStack(Items.GUNPOWDER), 1), 1,
				new ItemStackOreDict(new ItemStack(Items.LEATHER), 1), 1, new ItemStack(Items.DIAMOND), 3);
		try {
			FabricatorMasterBlockEntity master = fabricator(true);
			master.getInventory().setStackInSlot(0, new ItemStack(Items.IRON_INGOT, 3));
			master.getInventory().setStackInSlot(1, new ItemStack(Items.COAL));
			master.getInventory().setStackInSlot(2, new ItemStack(Items.GUNPOWDER));
			master.getInventory().setStackInSlot(3, new ItemStack(Items.LEATHER));
			power(master);
			// For five ticks the unformed fabricator holds inputs and energy but does not start.
			tick(5);
			assertFalse(master.isWorking(), "an unformed fabricator does nothing");
			useNorth(at(0));
			// One tick to start plus PROCESS_TIME for one craft. The 3 iron minus the recipe's 2
			// leaves 1, and the single coal is used up.
			tick(1 + FabricatorMasterBlockEntity.PROCESS_TIME);
			assertEquals(3, slot(master, FabricatorMasterBlockEntity.SLOT_OUTPUT).m_41613_());
			assertSame(Items.DIAMOND, slot(master, FabricatorMasterBlockEntity.SLOT_OUTPUT).m_41720_());
			assertEquals(1, slot(master, 0).m_41613_());
			assertTrue(slot(master, 1).m_41619_());
		} finally {
			// Removes the recipe from the static list so that later tests see only their own
			// recipes.
			FabricatorRecipe.recipes.remove(recipe);
		}
	}

	/** Reaction chamber at the position, clicked on its north face: 3x3 behind it, 4 high, glass in layers 1 and 2. */
	private static ReactionChamberMasterBlockEntity reactionChamber(BlockPos pos, boolean complete) {
		ReactionChamberMasterBlockEntity master = place(TGItems.REACTIONCHAMBER, pos, ReactionChamberMasterBlockEntity.class);
		// Loops over the 3x3 footprint, with x from -1 to 1 across the front and z from 0 to 2
		// going back. Layer 0 skips (0, 0), where the master stands, layer 3 is solid blocks, and
		// layers 1 and 2 are glass.
		for (int x = -1; x <= 1; x++) {
			for (int z = 0; z <= 2; z++) {
				if (x != 0 || z != 0) part(TGItems.REACTIONCHAMBER_BLOCK, pos.m_7918_(x, 0, z));
				part(TGItems.REACTIONCHAMBER_BLOCK, pos.m_7918_(x, 3, z));
				// When the structure is incomplete, the glass at (1, 1, 2), the far corner of
				// layer 1, is left out.
				if (complete || x != 1 || z != 2) part(TGItems.REACTIONCHAMBER_GLASS, pos.m_7918_(x, 1, z));
				part(TGItems.REACTIONCHAMBER_GLASS, pos.m_7918_(x, 2, z));
			}
		}
		return master;
	}

	/** The player clicks the screen's button at (x, y) of the panel n times. */
	private static void press(ReactionChamberScreen screen, int x, int y, int n) {
		for (int i = 0; i < n; i++) {
			// Clicks one pixel inside the top-left corner of the button, using coordinates
			// relative to the panel's origin.
			screen.m_6375_(screen.getGuiLeft() + x + 1, screen.getGuiTop() + y + 1, 0);
		}
	}

	@Test
	void theReactionChamberRunsARecipeAtTheIntensityAndLiquidLevelSetOnItsScreen() {
		// Adds a recipe that turns one coal and 500 mB of water into a diamond. The test sets
		// intensity 5 and liquid level 3 to run it and waits 1 + 20 ticks for one run.
		ReactionChamberRecipe recipe = ReactionChamberRecipe.addRecipe(new ItemStackOreDict(new ItemStack(Items.COAL), 1),
				new FluidStack(Fluids.f_76193_, 500), 5, 3, new ItemStack(Items.DIAMOND), 20, 10);
		try {
			ReactionChamberMasterBlockEntity chamber = reactionChamber(at(0), true);
			useNorth(at(0));
			assertTrue(chamber.isFormed());
			IFluidHandler tank = chamber.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null);
			// The tank accepts all 3000 mB; the test's own message notes that liquid level 3 needs
			// that much.
			assertEquals(3000, tank.fill(new FluidStack(Fluids.f_76193_, 3000), FluidAction.EXECUTE));
			chamber.getInventory().setStackInSlot(ReactionChamberMasterBlockEntity.SLOT_INPUT, new ItemStack(Items.COAL, 2));
			power(chamber);
			useNorth(at(0));
			ReactionChamberScreen screen = assertInstanceOf(ReactionChamberScreen.class, Minecraft.m_91087_().f_91080_);
			press(screen, 140, 17, 1); // intensity "-" at 0 stays 0
			// Four presses of intensity "+" give 4, and three presses of liquid level "+" give 3;
			// the chamber does not run at intensity 4.
			press(screen, 154, 17, 4);
			press(screen, 154, 55, 3);
			tick(3);
			assertFalse(chamber.isWorking(), "intensity 4 runs no recipe");
			// A fifth press makes intensity 5 and one run follows. It uses 500 of the 3000 mB, and
			// the 2500 left is too little for liquid level 3, so no second run starts.
			press(screen, 154, 17, 1);
			tick(1 + 20);
			assertSame(Items.DIAMOND, slot(chamber, ReactionChamberMasterBlockEntity.SLOT_OUTPUT).m_41720_());
			assertEquals(2500, chamber.getInputTank().getFluidAmount());
			tick(3);
			assertFalse(chamber.isWorking(), "3000 mB are needed for liquid level 3");
			// Renders the screen and collects the strings drawn into gg.texts, to check the
			// intensity and liquid level shown.
			GuiGraphics gg = new GuiGraphics(400, 300);
			screen.m_88315_(gg, 0, 0, 0);
			List<String> texts = gg.texts.stream().map(Component::getString).toList();
			assertTrue(texts.containsAll(List.of("ixvono.container.reactionchamber.intensity: 5", "ixvono.container.reactionchamber.liquidlevel: 3")), texts::toString);

			// Six more presses would reach 11, but the intensity stays at 10.
			press(screen, 154, 17, 6);
			assertEquals(10, chamber.getIntensity());
			screen.m_6375_(screen.getGuiLeft() - 21, screen.getGuiTop() + 41, 0); // "S": the owner alone may use it
			ServerPlayer other = stranger();
			// After the security button, the stranger's button clicks change nothing: intensity
			// stays 10 and liquid level stays 3.
			click(other, at(0), ReactionChamberMasterBlockEntity.BUTTON_INTENSITY_DOWN);
			click(other, at(0), ReactionChamberMasterBlockEntity.BUTTON_LEVEL_UP);
			assertEquals(10, chamber.getIntensity());
			assertEquals(3, chamber.getLiquidLevel());
			// dumpInputTank empties the 2500 mB that remain.
			chamber.dumpInputTank();
			assertEquals(0, chamber.getInputTank().getFluidAmount());
		} finally {
			ReactionChamberRecipe.recipes.remove(recipe);
		}
	}

	@Test
	void theFormedOreDrillMinesTheBlockUnderIt() {
		// Adds a recipe in which mining the military crate block gives 2 coal; the test waits 1 +
		// 20 ticks for one run.
		OreDrillRecipes.OreDrillRecipe recipe = OreDrillRecipes.addRecipe(TGBlocks.MILITARY_CRATE.get(), new ItemStack(Items.COAL, 2), 20);
		try {
			// The ore block goes directly under the drill. Its block entity is not checked, hence
			// Object.class.
			place(TGItems.MILITARY_CRATE, at(0).m_7495_(), Object.class);
			OreDrillMasterBlockEntity drill = place(TGItems.ORE_DRILL, at(0), OreDrillMasterBlockEntity.class);
			// Two scaffold blocks are not enough to form the drill; the third, three blocks above
			// the drill, completes it.
			part(TGItems.ORE_DRILL_SCAFFOLD, at(0).m_6630_(1));
			part(TGItems.ORE_DRILL_SCAFFOLD, at(0).m_6630_(2));
			useNorth(at(0));
			assertFalse(drill.isFormed());
			part(TGItems.ORE_DRILL_SCAFFOLD, at(0).m_6630_(3));
			useNorth(at(0));
			assertTrue(drill.isFormed());
			// Once the drill is formed, the middle scaffold is HIDDEN.
			assertTrue(LEVEL.m_8055_(at(0).m_6630_(2)).m_61143_(OreDrillScaffoldBlock.HIDDEN));
			power(drill);
			tick(1 + 20);
			// After 1 + 20 ticks, the drill's slot 0 holds the 2 coal from one run.
			assertEquals(2, slot(drill, 0).m_41613_());
			assertSame(Items.COAL, slot(drill, 0).m_41720_());
			// Clicking the formed drill again opens its screen.
			useNorth(at(0));
			assertInstanceOf(OreDrillScreen.class, Minecraft.m_91087_().f_91080_);
		} finally {
			OreDrillRecipes.recipes.remove(recipe);
		}
	}
}
