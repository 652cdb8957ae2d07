/*
 * Defines a plain block whose only change from Block is that m_5940_ reports one fixed VoxelShape
 * for every state and position.
 */
package ixvono.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MilitaryCrateBlock extends Block {

    /**
     * The first and third values sit symmetrically about 8 (0.5 and 15.5), while the second spans
     * the full 0 to 16.
     */
    private static final VoxelShape SHAPE =  Block.m_49796_(0.5, 0.0, 0.5, 15.5, 16.0, 15.5);

    public MilitaryCrateBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

}
