/*
 * Machine block that builds its block entity from a supplied factory and, on the server only,
 * ticks any block entity of the machine's class. Everything else, such as opening screens, placing
 * and breaking, comes from BasicMachine.
 */
package ixvono.blocks.machines;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.blockentities.BasicMachineBlockEntity;

/**
 * Block of a powered machine (ammo press, metal press, blast furnace, grinder, charging station)
 * whose block entity ticks on the server.
 */
public class ProcessingMachineBlock<T extends BasicMachineBlockEntity> extends BasicMachine<T> {

	private final BiFunction<BlockPos, BlockState, T> factory;

	public ProcessingMachineBlock(Properties properties, Class<T> tileClass, BiFunction<BlockPos, BlockState, T> factory) {
		super(properties, tileClass);
		this.factory = factory;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// The factory decides the concrete block entity; it is expected to produce an instance of
		// tileClass, or the ticker will skip it.
		return this.factory.apply(pos, state);
	}

	@Nullable
	@Override
	public <E extends BlockEntity> BlockEntityTicker<E> m_142354_(Level level, BlockState state, BlockEntityType<E> type) {
		// Clients get no ticker, so processing runs only on the server.
		if (level.f_46443_) return null;
		// One ticker is returned for every type asked for; the instance check below filters out
		// entities of any other class.
		return (blockLevel, blockPos, blockState, entity) -> {
			if (this.tileClass.isInstance(entity)) {
				this.tileClass.cast(entity).tick();
			}
		};
	}
}
