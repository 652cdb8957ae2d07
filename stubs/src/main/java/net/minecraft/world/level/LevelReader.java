// Stand-in for the host's class of this name: a level that blocks read while placing and surviving.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public interface LevelReader extends BlockGetter {
	/** getFluidState: the fluid of a liquid block, else none */
	default FluidState m_6425_(BlockPos pos) {
		return new FluidState(m_8055_(pos).m_60734_() instanceof LiquidBlock liquid ? liquid.getFluid() : Fluids.EMPTY);
	}
}
