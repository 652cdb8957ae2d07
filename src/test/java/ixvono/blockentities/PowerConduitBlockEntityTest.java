/*
 * Tests that two conduits carry all the energy a combustion generator makes from one coal to a
 * consumer block entity defined here. The generator, both conduits and the consumer stand in a row
 * going east, and the first conduit's arms must join only its two neighbours. After the coal burns
 * out, the consumer must hold more than 90 percent of what was made, and the sum held by all four
 * must equal what was made, so no FE is lost or created along the way.
 */
package ixvono.blockentities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.blocks.machines.AbstractGeneratorBlock;

/** Conduits carry all the FE a generator makes from its fuel to a consumer. */
class PowerConduitBlockEntityTest extends MachineWorld {

	/** A machine of another mod that takes FE in. */
	static final class Consumer extends BlockEntity {
		/**
		 * An anonymous block whose only job is to create a Consumer block entity.
		 */
		static final BaseEntityBlock BLOCK = new BaseEntityBlock(BlockBehaviour.Properties.of()) {
			@Override
			public BlockEntity m_142194_(BlockPos pos, BlockState state) {
				return new Consumer(pos, state);
			}
		};
		/**
		 * The block entity type for Consumer, built without a data fixer.
		 */
		static final BlockEntityType<Consumer> TYPE = BlockEntityType.Builder.of(Consumer::new, BLOCK).build(null);

		/**
		 * Capacity and receive limit of 1,000,000 with an extract limit of zero, so energy only
		 * goes in.
		 */
		final EnergyStorage energy = new EnergyStorage(1_000_000, 1_000_000, 0);
		private final LazyOptional<IEnergyStorage> cap = LazyOptional.of(() -> energy);

		Consumer(BlockPos pos, BlockState state) {
			super(TYPE, pos, state);
		}

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
			// Only the energy capability is answered here; any other goes to the default.
			return capability == ForgeCapabilities.ENERGY ? cap.cast() : super.getCapability(capability, side);
		}
	}

	@Test
	void conduitsCarryEnergyFromAGeneratorToAConsumer() {
		CombustionGeneratorBlockEntity gen = place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		PowerConduitBlockEntity first = place(TGItems.POWER_CONDUIT, at(1), PowerConduitBlockEntity.class);
		PowerConduitBlockEntity second = place(TGItems.POWER_CONDUIT, at(2), PowerConduitBlockEntity.class);
		Consumer consumer = place(() -> new BlockItem(Consumer.BLOCK, new Item.Properties()), at(3), Consumer.class);
		BlockState arms = LEVEL.m_8055_(at(1));
		// The first conduit has arms west to the generator and east to the second conduit, and
		// none north where nothing stands.
		assertTrue(arms.m_61143_(PipeBlock.f_55154_.get(Direction.WEST)));
		assertTrue(arms.m_61143_(PipeBlock.f_55154_.get(Direction.EAST)));
		assertFalse(arms.m_61143_(PipeBlock.f_55154_.get(Direction.NORTH)));

		gen.getInventory().insertItem(0, new ItemStack(Items.COAL), false);
		// A coal burn of 1600 ticks plus slack, after which the generator is no longer lit.
		tick(1610);
		assertFalse(LEVEL.m_8055_(at(0)).m_61143_(AbstractGeneratorBlock.LIT));
		// What one coal makes: 1600 burning ticks at the configured FE per tick.
		int made = 1600 * TGConfig.combustionGeneratorFEPerTick();
		assertTrue(consumer.energy.getEnergyStored() > made * 0.9, "the consumer got " + consumer.energy.getEnergyStored());
		// Conservation: every FE made is still held somewhere in the row.
		assertEquals(made, gen.getEnergyStorage().getEnergyStored() + first.getEnergyStored() + second.getEnergyStored()
				+ consumer.energy.getEnergyStored());
	}
}
