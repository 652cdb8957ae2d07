/*
 * Generator block whose block entity is a plasma reactor, ticked only on the server.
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
import ixvono.blockentities.PlasmaReactorBlockEntity;

public class PlasmaReactorBlock extends AbstractGeneratorBlock{

    public PlasmaReactorBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PlasmaReactorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
        // On the client no ticker is returned. On the server one is returned only when the type
        // matches the registered PLASMA_REACTOR type; otherwise the helper returns null.
        if (world.f_46443_) return null;
        return m_152132_(type, TGBlockEntities.PLASMA_REACTOR.get(), (lvl, pos, st, be) -> be.tick());
    }
}
