/*
 * Tests the processing machines: ammo press, metal press, blast furnace, grinder, charging station
 * and chem lab. The recipe registries are static and shared, so each test that adds a recipe
 * removes it again in finally. Energy is pushed straight in through the energy capability on the
 * top face. Items go in through the top-face item handler or by shift-clicking in the open menu,
 * and the results are read from the slots after a set number of ticks. Most timings are one tick
 * for the machine to start a job plus the job's process time, so an output appears exactly on the
 * last tick counted.
 */
package ixvono.blockentities;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.items.IItemHandler;

import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.client.gui.AmmoPressScreen;
import ixvono.client.gui.ChemLabScreen;
import ixvono.client.gui.MetalPressScreen;
import ixvono.menu.AmmoPressMenu;
import ixvono.menu.ChemLabMenu;
import ixvono.menu.MetalPressMenu;
import ixvono.recipes.machines.BlastFurnaceRecipes;
import ixvono.recipes.machines.ChemLabRecipes;
import ixvono.recipes.machines.ChemLabRecipes.ChemLabRecipe;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.recipes.machines.MetalPressRecipes;
import ixvono.recipes.machines.MetalPressRecipes.MetalPressRecipe;
import ixvono.util.ItemStackOreDict;

/** The processing machines turn inputs into their recipe's output with power. */
class ProcessingMachineTest extends MachineWorld {
	/** Menu index of the first hotbar slot after three machine slots and the main inventory. */
	private static final int HOTBAR = 3 + 27;

	/**
	 * The item handler on the top face, as a hopper would see it; null if none.
	 */
	private static IItemHandler hopper(BasicInventoryBlockEntity tile) {
		return tile.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
	}

	/**
	 * Pushes FE in through the top face; this assumes the machine offers the energy capability.
	 */
	private static void power(BasicMachineBlockEntity tile, int fe) {
		tile.getCapability(ForgeCapabilities.ENERGY, Direction.UP).<IEnergyStorage>cast().orElse(null).receiveEnergy(fe, false);
	}

	@Test
	void theAmmoPressMakesTheRoundsOfThePlanPickedOnItsScreen() {
		AmmoPressBlockEntity press = place(TGItems.AMMO_PRESS, at(0), AmmoPressBlockEntity.class);
		use(PLAYER, at(0));
		assertInstanceOf(AmmoPressScreen.class, Minecraft.m_91087_().f_91080_);
		// Prev lands on plan 3; three steps forward from 3 end on 2, so stepping past the last
		// plan wraps around.
		click(PLAYER, at(0), AmmoPressBlockEntity.BUTTON_PREV);
		assertEquals(3, press.buildPlan);
		click(PLAYER, at(0), AmmoPressBlockEntity.BUTTON_NEXT);
		click(PLAYER, at(0), AmmoPressBlockEntity.BUTTON_NEXT);
		click(PLAYER, at(0), AmmoPressBlockEntity.BUTTON_NEXT);
		assertEquals(2, press.buildPlan);

		AmmoPressMenu menu = assertInstanceOf(AmmoPressMenu.class, PLAYER.f_36096_);
		PLAYER.m_150109_().m_6836_(0, new ItemStack(Items.GUNPOWDER, 2));
		PLAYER.m_150109_().m_6836_(1, new ItemStack(Items.IRON_INGOT, 2));
		// Shift-clicks from the first two hotbar slots sort the gunpowder and iron into their own
		// machine slots.
		menu.m_7648_(PLAYER, HOTBAR);
		menu.m_7648_(PLAYER, HOTBAR + 1);
		assertEquals(2, slot(press, AmmoPressBlockEntity.SLOT_METAL).m_41613_());
		assertEquals(2, slot(press, AmmoPressBlockEntity.SLOT_POWDER).m_41613_());

		power(press, 20000);
		// One start tick plus PROCESS_TIME makes 12 rounds and spends POWER_PER_TICK on every
		// process tick.
		tick(1 + AmmoPressBlockEntity.PROCESS_TIME);
		assertSame(TGItems.RIFLE_ROUNDS.get(), slot(press, AmmoPressBlockEntity.SLOT_OUTPUT).m_41720_());
		assertEquals(12, slot(press, AmmoPressBlockEntity.SLOT_OUTPUT).m_41613_());
		assertEquals(20000 - AmmoPressBlockEntity.PROCESS_TIME * AmmoPressBlockEntity.POWER_PER_TICK, press.getEnergyStorage().getEnergyStored());
		// The chosen plan has also reached the client's copy of the menu.
		assertEquals(2, ((AmmoPressMenu) HOST.clientPlayer.f_36096_).getAmmoPressTile().buildPlan);
	}

	@Test
	void theMetalPressWaitsForPowerAndTakesItsInputsInEitherOrder() {
		// Iron plus two coal makes a diamond; the true flag lets the inputs match in either slot,
		// as the swapped hopper inserts below rely on.
		MetalPressRecipe recipe = MetalPressRecipes.addRecipe(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.COAL, 2), new ItemStack(Items.DIAMOND), true);
		try {
			MetalPressBlockEntity press = place(TGItems.METAL_PRESS, at(0), MetalPressBlockEntity.class);
			IItemHandler hopper = hopper(press);
			// Leather matches no recipe, so the one item comes back.
			assertEquals(1, hopper.insertItem(0, new ItemStack(Items.LEATHER), false).m_41613_());
			hopper.insertItem(0, new ItemStack(Items.COAL, 2), false);
			hopper.insertItem(1, new ItemStack(Items.IRON_INGOT), false);
			// With no energy the press stays idle and keeps its inputs, and a hopper cannot pull
			// them out of slot 0.
			tick(5);
			assertFalse(press.isWorking());
			assertEquals(2, slot(press, 0).m_41613_());
			assertTrue(hopper.extractItem(0, 1, false).m_41619_());

			power(press, 20000);
			// Inputs are taken when the job starts; one tick before the end, progress is
			// PROCESS_TIME − 1, scaled progress is one short of 10, and there is no output yet.
			tick(1 + MetalPressBlockEntity.PROCESS_TIME - 1);
			assertTrue(slot(press, 0).m_41619_());
			assertEquals(MetalPressBlockEntity.PROCESS_TIME - 1, press.progress);
			assertEquals(10, press.getProgressScaled(10) + 1);
			assertTrue(slot(press, 2).m_41619_());
			// The final tick delivers the diamond and the press goes idle.
			tick(1);
			assertSame(Items.DIAMOND, hopper.extractItem(2, 1, false).m_41720_());
			assertFalse(press.isWorking());

			// Without the swap the reversed inputs match nothing.
			MetalPressRecipes.getRecipes().remove(recipe);
			recipe = MetalPressRecipes.addRecipe(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.COAL, 2), new ItemStack(Items.DIAMOND), false);
			// Without the swap, reversed inputs fail, as does a single coal; larger stacks of the
			// right items still match.
			assertNull(MetalPressRecipes.getRecipeFor(new ItemStack(Items.COAL, 2), new ItemStack(Items.IRON_INGOT)));
			assertNull(MetalPressRecipes.getRecipeFor(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.COAL)));
			assertSame(recipe, MetalPressRecipes.getRecipeFor(new ItemStack(Items.IRON_INGOT, 3), new ItemStack(Items.COAL, 5)));
		} finally {
			MetalPressRecipes.getRecipes().remove(recipe);
		}
	}

	@Test
	void autoSplitSharesALoneStackBetweenBothInputs() {
		// A recipe that needs iron in both inputs, so four ingots in slot 0 alone match nothing.
		MetalPressRecipe recipe = MetalPressRecipes.addRecipe(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.IRON_INGOT), new ItemStack(Items.DIAMOND), false);
		try {
			MetalPressBlockEntity press = place(TGItems.METAL_PRESS, at(0), MetalPressBlockEntity.class);
			use(PLAYER, at(0));
			assertInstanceOf(MetalPressScreen.class, Minecraft.m_91087_().f_91080_);
			power(press, 20000);
			press.getInventory().insertItem(0, new ItemStack(Items.IRON_INGOT, 4), false);
			tick(3);
			assertFalse(press.isWorking());
			// Auto-split mode 1 shares the lone stack between both inputs; two ticks later the
			// press is working with one ingot left in each slot.
			click(PLAYER, at(0), MetalPressBlockEntity.BUTTON_AUTOSPLIT);
			assertEquals(1, press.getAutoSplitMode());
			tick(2);
			assertTrue(press.isWorking());
			assertEquals(1, slot(press, 0).m_41613_());
			assertEquals(1, slot(press, 1).m_41613_());
			// The split mode is also on the client's copy of the menu.
			assertEquals(1, ((MetalPressMenu) HOST.clientPlayer.f_36096_).getMetalPressTile().getAutoSplitMode());
		} finally {
			MetalPressRecipes.getRecipes().remove(recipe);
		}
	}

	@Test
	void theBlastFurnaceSpendsItsRecipesEnergyAndStallsWhenItRunsOut() throws Exception {
		// The assertions below fix the numbers: 39 FE cannot start the job, 1000 FE buys 25 ticks
		// of progress at 40 each, and 25 of a 50-tick job scales to 45 of 90.
		BlastFurnaceRecipes.addRecipe(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.COAL, 2), new ItemStack(Items.DIAMOND), 40, 50);
		try {
			BlastFurnaceBlockEntity furnace = place(TGItems.BLAST_FURNACE, at(0), BlastFurnaceBlockEntity.class);
			IItemHandler hopper = hopper(furnace);
			hopper.insertItem(0, new ItemStack(Items.COAL, 2), false);
			hopper.insertItem(1, new ItemStack(Items.IRON_INGOT), false);
			power(furnace, 39);
			tick(3);
			assertFalse(furnace.isWorking());
			power(furnace, 1000 - 39);
			tick(1 + 30);
			assertEquals(25, furnace.progress);
			assertEquals(0, furnace.getEnergyStorage().getEnergyStored());
			assertEquals(45, furnace.getProgressScaled(90));

			// With the config's "machines need no power" it runs on without energy.
			Field field = TGConfig.class.getDeclaredField("MACHINES_NEED_NO_POWER");
			field.setAccessible(true);
			ForgeConfigSpec.BooleanValue noPower = (ForgeConfigSpec.BooleanValue) field.get(null);
			noPower.set(true);
			try {
				// The remaining 25 of 50 ticks run without energy and finish the diamond.
				tick(25);
			} finally {
				noPower.set(false);
			}
			assertSame(Items.DIAMOND, slot(furnace, 2).m_41720_());
			BlastFurnaceRecipes.removeRecipesFor(new ItemStack(Items.DIAMOND));
			// Removing by output clears every recipe that makes a diamond, leaving the list empty.
			assertTrue(BlastFurnaceRecipes.getRecipes().isEmpty());
		} finally {
			BlastFurnaceRecipes.removeRecipesFor(new ItemStack(Items.DIAMOND));
		}
	}

	@Test
	void coalShiftClickedOntoTheStackOfAnIdleBlastFurnaceStartsIt() {
		BlastFurnaceRecipes.addRecipe(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.COAL, 2), new ItemStack(Items.DIAMOND), 40, 50);
		try {
			BlastFurnaceBlockEntity furnace = place(TGItems.BLAST_FURNACE, at(0), BlastFurnaceBlockEntity.class);
			// One coal where the recipe wants two, so the furnace stays idle despite having
			// energy.
			hopper(furnace).insertItem(0, new ItemStack(Items.COAL), false);
			hopper(furnace).insertItem(1, new ItemStack(Items.IRON_INGOT), false);
			power(furnace, 1000);
			use(PLAYER, at(0));
			tick(3);
			assertFalse(furnace.isWorking());
			PLAYER.m_150109_().m_6836_(0, new ItemStack(Items.COAL));
			// The shift-clicked coal joins the stack in slot 0, making the two the recipe needs,
			// and the next tick starts the job.
			PLAYER.f_36096_.m_7648_(PLAYER, HOTBAR);
			tick(1);
			assertTrue(furnace.isWorking());
		} finally {
			BlastFurnaceRecipes.removeRecipesFor(new ItemStack(Items.DIAMOND));
		}
	}

	@Test
	void theGrinderMakesEachOutputByItsChanceAndOnlyWhenAllFit() {
		// Two outputs: two diamonds with chance 1.0 and leather with chance 0.0.
		GrinderRecipes.addRecipeChance(new ItemStack(Items.COAL), new ItemStack[] { new ItemStack(Items.DIAMOND, 2), new ItemStack(Items.LEATHER) },
				new double[] { 1.0, 0.0 });
		try {
			GrinderBlockEntity grinder = place(TGItems.GRINDER, at(0), GrinderBlockEntity.class);
			power(grinder, 20000);
			// Fills every output slot, from 1 up to INV_SIZE − 1, so no output has room.
			for (int i = 1; i < GrinderBlockEntity.INV_SIZE; i++) {
				grinder.getInventory().insertItemNoCheck(i, new ItemStack(Items.IRON_INGOT, 64), false);
			}
			hopper(grinder).insertItem(0, new ItemStack(Items.COAL, 2), false);
			tick(3);
			assertFalse(grinder.isWorking());

			// Both outputs must have room, whether or not their chance comes up.
			hopper(grinder).extractItem(1, 64, false);
			tick(2);
			assertFalse(grinder.isWorking());
			hopper(grinder).extractItem(2, 64, false);
			// With both outputs free the job runs: slot 1 gets the two diamonds, slot 2 stays
			// empty because its chance is zero, and one of the two coal is used.
			tick(1 + GrinderBlockEntity.PROCESS_TIME);
			assertEquals(2, slot(grinder, 1).m_41613_());
			assertSame(Items.DIAMOND, slot(grinder, 1).m_41720_());
			assertTrue(slot(grinder, 2).m_41619_());
			assertEquals(1, slot(grinder, 0).m_41613_());
			GrinderRecipes.removeRecipeFor(new ItemStack(Items.COAL));
			assertNull(GrinderRecipes.getRecipeFor(new ItemStack(Items.COAL)));
		} finally {
			GrinderRecipes.removeRecipeFor(new ItemStack(Items.COAL));
		}
	}

	@Test
	void theChargingStationChargesAnEmptyPowercell() {
		ChargingStationBlockEntity station = place(TGItems.CHARGING_STATION, at(0), ChargingStationBlockEntity.class);
		power(station, 20000);
		IItemHandler hopper = hopper(station);
		// Coal is refused, so the one item comes back.
		assertEquals(1, hopper.insertItem(0, new ItemStack(Items.COAL), false).m_41613_());
		hopper.insertItem(0, new ItemStack(TGItems.NUCLEAR_POWERCELL_EMPTY.get()), false);
		tick(1 + 200);
		assertSame(TGItems.NUCLEAR_POWERCELL.get(), hopper.extractItem(1, 1, false).m_41720_());
		// Charging took 200 ticks at 50 FE each, leaving 20000 − 10000.
		assertEquals(20000 - 200 * 50, station.getEnergyStorage().getEnergyStored());
	}

	@Test
	void aMachineItemUsedOnTheSideOfABlockPlacesTheMachineBesideItFacingOut() {
		// A crate at at(0) to click on; Object.class accepts whatever block entity is there.
		place(TGItems.MILITARY_CRATE, at(0), Object.class);
		PLAYER.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.METAL_PRESS.get(), 2));
		// Using the press item on the east face of at(0) places the press at at(1) with rotation 1
		// and uses up one of the two items.
		PLAYER.m_21205_().m_41720_().m_6225_(new UseOnContext(PLAYER, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(501, 64.5, 500.5), Direction.EAST, at(0), false)));
		try {
			assertEquals(1, assertInstanceOf(MetalPressBlockEntity.class, LEVEL.m_7702_(at(1))).rotation);
			assertEquals(1, PLAYER.m_21205_().m_41613_());
		} finally {
			// at(1) was not put down by place, so the base reset would not clear it.
			LEVEL.m_7731_(at(1), Blocks.AIR.m_49966_(), 3);
		}
	}

	@Test
	void theChemLabFacesItsPlacerAndMakesItsProductFromItemsAndFluid() {
		// One iron plus 1000 of water makes a diamond with no fluid output; each job is expected
		// to finish within the 1 + 20 ticks used below.
		ChemLabRecipe recipe = ChemLabRecipes.addRecipe(new ChemLabRecipe(new ItemStackOreDict(new ItemStack(Items.IRON_INGOT), 1), null,
				new FluidStack(Fluids.f_76193_, 1000), new ItemStack(Items.DIAMOND), FluidStack.EMPTY, 10, 20));
		try {
			// Placing while facing yaw 90 gives rotation 1; the yaw is put back right after.
			PLAYER.m_146922_(90);
			ChemLabBlockEntity lab = place(TGItems.CHEM_LAB, at(0), ChemLabBlockEntity.class);
			PLAYER.m_146922_(0);
			assertEquals(1, lab.rotation);
			use(PLAYER, at(0));
			assertInstanceOf(ChemLabMenu.class, PLAYER.f_36096_);
			assertInstanceOf(ChemLabScreen.class, Minecraft.m_91087_().f_91080_);

			IFluidHandler tank = lab.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null);
			// The input tank takes all 1500, but nothing can be drained from it on this face.
			assertEquals(1500, tank.fill(new FluidStack(Fluids.f_76193_, 1500), FluidAction.EXECUTE));
			assertTrue(tank.drain(100, FluidAction.EXECUTE).isEmpty());
			hopper(lab).insertItem(0, new ItemStack(Items.IRON_INGOT, 2), false);
			power(lab, 5000);
			tick(1 + 20);
			assertSame(Items.DIAMOND, slot(lab, 2).m_41720_());
			// One job used 1000, leaving 500, and the client's copy of the tank shows the same.
			assertEquals(500, lab.getInputTank().getFluidAmount());
			assertEquals(500, ((ChemLabMenu) HOST.clientPlayer.f_36096_).getChemLabTile().getInputTank().getFluidAmount()); // the screen's tank
			// With only 500 left, a second job cannot start, so there is still one diamond and one
			// iron.
			tick(1 + 20);
			assertEquals(1, slot(lab, 2).m_41613_());
			assertEquals(1, slot(lab, 0).m_41613_());

			// A lab dismantled with its data comes back with it.
			CompoundTag data = new CompoundTag();
			// Writes the lab's data and stores it under the item's TileEntityData tag, so placing
			// that item restores its energy and output slot.
			lab.writeNBTforDismantling(data);
			ItemStack item = new ItemStack(TGItems.CHEM_LAB.get());
			item.m_41784_().m_128365_("TileEntityData", data);
			ChemLabBlockEntity again = place(PLAYER, item, at(1), ChemLabBlockEntity.class);
			assertEquals(lab.getEnergyStorage().getEnergyStored(), again.getEnergyStorage().getEnergyStored());
			assertSame(Items.DIAMOND, slot(again, 2).m_41720_());
		} finally {
			// Removed so that the recipe does not leak into other tests.
			ChemLabRecipes.getRecipes().remove(recipe);
		}
	}
}
