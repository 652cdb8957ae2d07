/*
 * Extends LadderBlock with a block that m_7898_ accepts at every position and that isLadder always
 * reports as a ladder. Its m_5573_ picks the f_54337_ value from the clicked face, else from an
 * adjacent TGLadderBlock, else from the context, then sets f_54338_ from the fluid at the
 * position.
 */
package ixvono.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class TGLadderBlock extends LadderBlock {
    public TGLadderBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    public boolean isLadder(BlockState state, LevelReader level, BlockPos pos, LivingEntity entity) {
        return true;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        LevelReader level = pContext.m_43725_();
        BlockPos pos = pContext.m_8083_();
        Direction facing;

        Direction clickedFace = pContext.m_43719_();
       // A clicked face whose axis passes m_122479_ is used as is; otherwise the value is copied
       // from a TGLadderBlock at pos.m_7495_(), which wins over one at pos.m_7494_() when both
       // exist.
       if(clickedFace.m_122434_().m_122479_()){
            facing = clickedFace;
        } else if (level.m_8055_(pos.m_7495_()).m_60734_() instanceof TGLadderBlock) {
            facing = level.m_8055_(pos.m_7495_()).m_61143_(f_54337_);
        } else if (level.m_8055_(pos.m_7494_()).m_60734_() instanceof TGLadderBlock) {
            facing = level.m_8055_(pos.m_7494_()).m_61143_(f_54337_);
        } else{
            // With no usable face and no neighbouring TGLadderBlock, facing falls back to
            // pContext.m_8125_().m_122424_().
            facing = pContext.m_8125_().m_122424_();
        }
        // f_54338_ is true only when the fluid type at pos is Fluids.f_76193_.
        return this.m_49966_().m_61124_(f_54337_, facing).m_61124_(f_54338_, level.m_6425_(pos).m_76152_() == Fluids.f_76193_);
    }
}
