/*
 * Generator block that creates a CombustionGeneratorBlockEntity and runs its tick() only when
 * f_46443_ is false; everything else is inherited from AbstractGeneratorBlock.
 */
package ixvono.blocks.machines;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.blockentities.CombustionGeneratorBlockEntity;

public class CombustionGeneratorBlock extends AbstractGeneratorBlock {

    public CombustionGeneratorBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CombustionGeneratorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_) return null;
        // The ticker is returned only when the requested type is COMBUSTION_GENERATOR, so the
        // lambda always gets that block entity.
        return m_152132_(type, TGBlockEntities.COMBUSTION_GENERATOR.get(),
                (blockLevel, blockPos, blockState, entity) -> entity.tick());
    }
}
