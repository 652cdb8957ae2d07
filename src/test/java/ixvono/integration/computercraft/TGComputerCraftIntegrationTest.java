/*
 * Checks the reaction chamber's ComputerCraft peripheral against one chamber placed at POS in a
 * server level shared by the class. Getters are read through call, which takes the future's value
 * at once. Setters and dumpFluid return futures that stay pending until HOST.tick() runs, so the
 * test queues setter calls, ticks, and then checks the results. Out-of-range arguments complete
 * their futures with a LuaException, wrapped in ExecutionException by get. The @AfterEach hook
 * writes Blocks.AIR's state at POS, so the next test does not find the chamber there.
 */
package ixvono.integration.computercraft;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import standin.Computer;
import standin.Host;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.IPeripheral;

import ixvono.TGBlocks;
import ixvono.TGFluids;
import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;

/** A computer drives the reaction chamber through its peripheral. */
class TGComputerCraftIntegrationTest {
	/**
	 * Static fields, so every test in the class shares one host, one level and the fixed position
	 * 3000, 64, 3000.
	 */
	private static final Host HOST = Host.start();
	private static final ServerLevel LEVEL = HOST.serverLevel;
	private static final BlockPos POS = new BlockPos(3000, 64, 3000);

	@AfterEach
	void clear() {
		LEVEL.m_7731_(POS, Blocks.AIR.m_49966_(), 3);
	}

	/** A call of a getter, which answers at once. */
	private static Object call(IPeripheral p, String function, Object... args) throws Exception {
		// getNow(null) returns null instead of waiting when the call has not completed, so this
		// helper suits getters only; a setter read here would give null before the tick.
		return Computer.call(p, function, args).getNow(null);
	}

	@Test
	void theChamberPeripheralAnswersItsGettersAndSetsLevelsOnTheMainThread() throws Exception {
		LEVEL.m_7731_(POS, TGBlocks.REACTIONCHAMBER.get().m_49966_(), 3);
		ReactionChamberMasterBlockEntity chamber = (ReactionChamberMasterBlockEntity) LEVEL.m_7702_(POS);
		chamber.getInputTank().setFluid(new FluidStack(TGFluids.ACID, 1500));
		IPeripheral p = ForgeComputerCraftAPI.getPeripheral(LEVEL, POS, Direction.NORTH);
		assertEquals("ixvono_reaction_chamber", p.getType());
		// The peripheral compares equal whichever side it is fetched from, here NORTH and UP.
		assertTrue(p.equals(ForgeComputerCraftAPI.getPeripheral(LEVEL, POS, Direction.UP)));
		// A freshly placed chamber holds no energy and is neither formed nor working, so progress
		// is 0.0; the fluid amount is the 1500 put into the input tank above.
		assertEquals(chamber.getEnergyStorage().getMaxEnergyStored(), call(p, "getEnergyCapacity"));
		assertEquals(0, call(p, "getEnergy"));
		assertEquals(false, call(p, "isFormed"));
		assertEquals(false, call(p, "isWorking"));
		assertEquals(0.0, call(p, "getProgress"));
		assertEquals(1500, call(p, "getFluidAmount"));
		assertEquals(ReactionChamberMasterBlockEntity.TANK_CAPACITY, call(p, "getFluidCapacity"));
		// The fluid name is the fluid's translation key, not a display name.
		assertEquals("fluid_type.ixvono.acid", call(p, "getFluidName"));

		// The change is queued: the future is still pending and the chamber's intensity is still 0
		// until the next server tick applies it.
		CompletableFuture<Object> set = Computer.call(p, "setIntensity", 5.0);
		assertFalse(set.isDone());
		assertEquals(0, chamber.getIntensity());
		HOST.tick();
		set.get(10, TimeUnit.SECONDS);
		assertEquals(5, call(p, "getIntensity"));
		// These four calls all run on the same tick; intensity 11 and liquid level -1 are out of
		// range and fail, while level 10 and the dump succeed.
		Computer.call(p, "setLiquidLevel", 10);
		CompletableFuture<Object> wrong = Computer.call(p, "setIntensity", 11);
		CompletableFuture<Object> negative = Computer.call(p, "setLiquidLevel", -1);
		CompletableFuture<Object> dump = Computer.call(p, "dumpFluid");
		HOST.tick();
		for (CompletableFuture<Object> f : List.of(wrong, negative)) {
			assertInstanceOf(LuaException.class, assertThrows(ExecutionException.class, () -> f.get(10, TimeUnit.SECONDS)).getCause());
		}
		// The rejected setIntensity leaves the earlier 5 in place.
		assertEquals(5, chamber.getIntensity());
		assertEquals(10, call(p, "getLiquidLevel"));
		dump.get(10, TimeUnit.SECONDS);
		assertEquals("", call(p, "getFluidName"));
		// Filling through the fluid capability from the UP side shows the reported name follows
		// whatever fluid the tank now holds.
		chamber.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null).fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE);
		assertEquals("fluid_type.minecraft.water", call(p, "getFluidName"));

		// The position given by POS.m_7494_() exposes no peripheral, so getPeripheral returns null
		// there.
		assertNull(ForgeComputerCraftAPI.getPeripheral(LEVEL, POS.m_7494_(), Direction.UP));
	}
}
