package ixvono.blocks.machines;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.blockentities.BasicOwnedBlockEntity;

/**
 * Block of a workbench (camo, repair, upgrade bench): a machine that does not tick and only opens
 * its screen.
 */
public class BenchBlock<T extends BasicOwnedBlockEntity> extends BasicMachine<T> {

	private final BiFunction<BlockPos, BlockState, T> factory;

	public BenchBlock(Properties properties, Class<T> tileClass, BiFunction<BlockPos, BlockState, T> factory) {
		super(properties, tileClass);
		this.factory = factory;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return this.factory.apply(pos, state);
	}
}
