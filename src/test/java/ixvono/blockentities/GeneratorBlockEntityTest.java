/*
 * Tests the combustion generator and the plasma reactor through their menu, their top-face item
 * handler and ticks of the shared test level. Fuel sits in slot 0 and residue, such as an empty
 * powercell, lands in slot 1. The tick that starts a burn adds no energy, and each later burning
 * tick adds the configured FE per tick to the buffer, which a neighbouring conduit then draws
 * from. Further tests check that hoppers and menu slots hold to the same slot rules, that a full
 * buffer freezes progress, and that a full residue slot blocks the next burn until room is made.
 */
package ixvono.blockentities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.blocks.machines.AbstractGeneratorBlock;
import ixvono.menu.GeneratorMenu;

/** Generators burn what their menu or a hopper gives them and push out the energy. */
class GeneratorBlockEntityTest extends MachineWorld {
	/** Menu index of the first hotbar slot, after the fuel and residue slots and the main inventory. */
	private static final int HOTBAR = 2 + 27;

	/**
	 * The item handler on the top face, as a hopper above would see it; null if the tile offers
	 * none.
	 */
	private static IItemHandler hopper(BasicInventoryBlockEntity tile) {
		return tile.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
	}

	@Test
	void theCombustionGeneratorBurnsFuelAndPushesItsEnergyToANeighbour() {
		CombustionGeneratorBlockEntity gen = place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		use(PLAYER, at(0));
		PLAYER.m_150109_().m_6836_(0, new ItemStack(TGItems.BIOMASS.get(), 2));
		// Shift-clicking the first hotbar slot moves both biomass into fuel slot 0.
		assertInstanceOf(GeneratorMenu.class, PLAYER.f_36096_).m_7648_(PLAYER, HOTBAR);
		assertEquals(2, slot(gen, 0).m_41613_());

		// The first tick takes one item and starts a burn whose total time the test expects to be
		// 2400.
		tick(1);
		assertEquals(1, slot(gen, 0).m_41613_());
		assertEquals(2400, gen.totaltime);
		assertTrue(LEVEL.m_8055_(at(0)).m_61143_(AbstractGeneratorBlock.LIT));
		int fe = TGConfig.combustionGeneratorFEPerTick();
		// Ten burning ticks with nothing beside the generator leave 10 × fe in its buffer.
		tick(10);
		assertEquals(10 * fe, gen.getEnergyStorage().getEnergyStored());

		PowerConduitBlockEntity conduit = place(TGItems.POWER_CONDUIT, at(1), PowerConduitBlockEntity.class);
		// One more tick makes 11 × fe in all; the conduit now holds 4 × fe, leaving 7 × fe in the
		// generator.
		tick(1);
		assertEquals(4 * fe, conduit.getEnergyStored());
		assertEquals(7 * fe, gen.getEnergyStorage().getEnergyStored());
	}

	@Test
	void thePlasmaReactorBurnsAPowercellAndLeavesAnEmptyOne() {
		PlasmaReactorBlockEntity reactor = place(TGItems.PLASMA_REACTOR, at(0), PlasmaReactorBlockEntity.class);
		use(PLAYER, at(0));
		PLAYER.m_150109_().m_6836_(0, new ItemStack(TGItems.NUCLEAR_POWERCELL.get(), 2));
		assertInstanceOf(GeneratorMenu.class, PLAYER.f_36096_).m_7648_(PLAYER, HOTBAR);

		// The first tick uses one cell, puts the empty cell into slot 1 and makes no energy; the
		// other three make 3 × FE per tick.
		tick(4);
		assertEquals(20000, reactor.totaltime);
		assertEquals(1, slot(reactor, 0).m_41613_());
		assertSame(TGItems.NUCLEAR_POWERCELL_EMPTY.get(), slot(reactor, 1).m_41720_());
		assertEquals(1, slot(reactor, 1).m_41613_());
		assertEquals(3 * TGConfig.plasmaReactorFEPerTick(), reactor.getEnergyStorage().getEnergyStored());
	}

	@Test
	void hoppersPutOnlyFuelIntoSlot0AndTakeOnlyFromSlot1() {
		PlasmaReactorBlockEntity reactor = place(TGItems.PLASMA_REACTOR, at(0), PlasmaReactorBlockEntity.class);
		IItemHandler hopper = hopper(reactor);
		// Iron is refused by the fuel slot and yellowcake by the residue slot, each returned as
		// one item; both cells are taken.
		assertEquals(1, hopper.insertItem(0, new ItemStack(Items.IRON_INGOT), false).m_41613_());
		assertEquals(1, hopper.insertItem(1, new ItemStack(TGItems.YELLOWCAKE.get()), false).m_41613_());
		assertTrue(hopper.insertItem(0, new ItemStack(TGItems.NUCLEAR_POWERCELL.get(), 2), false).m_41619_());
		tick(1);
		// Slot 0 gives nothing to a hopper; after the first cell starts burning, one cell is left
		// there.
		assertTrue(hopper.extractItem(0, 1, false).m_41619_());
		assertEquals(1, slot(reactor, 0).m_41613_());
		assertSame(TGItems.NUCLEAR_POWERCELL_EMPTY.get(), hopper.extractItem(1, 1, false).m_41720_());

		// The menu's slots keep the same rules, and shift-click finds no place for what is no fuel.
		use(PLAYER, at(0));
		GeneratorMenu menu = assertInstanceOf(GeneratorMenu.class, PLAYER.f_36096_);
		assertFalse(menu.f_38839_.get(0).m_5857_(new ItemStack(Items.IRON_INGOT)));
		assertFalse(menu.f_38839_.get(1).m_5857_(new ItemStack(TGItems.YELLOWCAKE.get())));
		PLAYER.m_150109_().m_6836_(0, new ItemStack(Items.IRON_INGOT));
		// Shift-clicking iron finds no slot, returns empty and leaves the stack in the hotbar.
		assertTrue(menu.m_7648_(PLAYER, HOTBAR).m_41619_());
		assertEquals(1, PLAYER.m_150109_().m_8020_(0).m_41613_());
	}

	@Test
	void aFullBufferPausesTheBurnAndTheCreativeCellIsNotUsedUp() {
		CombustionGeneratorBlockEntity gen = place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		// The creative cell starts a burn of total time 1600 but stays in slot 0.
		hopper(gen).insertItem(0, new ItemStack(TGItems.CREATIVE_ENERGY_CELL.get()), false);
		tick(1);
		assertEquals(1600, gen.totaltime);
		assertEquals(1, slot(gen, 0).m_41613_());

		// Enough ticks at fe per tick to fill MAX_POWER, plus the starting tick.
		tick(CombustionGeneratorBlockEntity.MAX_POWER / TGConfig.combustionGeneratorFEPerTick() + 1);
		assertEquals(CombustionGeneratorBlockEntity.MAX_POWER, gen.getEnergyStorage().getEnergyStored());
		int progress = gen.progress;
		// With the buffer full, progress does not move over five ticks, yet the generator still
		// counts as burning.
		tick(5);
		assertEquals(progress, gen.progress);
		assertTrue(gen.isBurning());
	}

	@Test
	void aFullResidueSlotStopsTheNextBurnUntilItHasRoom() {
		PlasmaReactorBlockEntity reactor = place(TGItems.PLASMA_REACTOR, at(0), PlasmaReactorBlockEntity.class);
		// Fills the residue slot with 64 empty cells, going past the slot rules that would keep
		// hoppers out.
		reactor.getInventory().insertItemNoCheck(1, new ItemStack(TGItems.NUCLEAR_POWERCELL_EMPTY.get(), 64), false);
		IItemHandler hopper = hopper(reactor);
		hopper.insertItem(0, new ItemStack(TGItems.NUCLEAR_POWERCELL.get()), false);
		// With no room for another empty cell, the new cell is not burned.
		tick(2);
		assertFalse(reactor.isBurning());
		assertEquals(1, slot(reactor, 0).m_41613_());

		// Taking one empty cell makes room, so the next tick burns and slot 1 is back to 64.
		hopper.extractItem(1, 1, false);
		tick(1);
		assertTrue(reactor.isBurning());
		assertTrue(slot(reactor, 0).m_41619_());
		assertEquals(64, slot(reactor, 1).m_41613_());
	}
}
