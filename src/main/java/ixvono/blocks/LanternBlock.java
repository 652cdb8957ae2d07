/*
 * Defines a block with one fixed VoxelShape whose state carries six boolean flags, one per
 * direction, recording which neighbouring blocks it can attach to. The private canAttachTo test
 * feeds both connect, which rewrites all six flags, and m_7898_, which accepts the block if any
 * direction qualifies. m_5573_ and m_7417_ each run connect and then m_7898_, so every
 * LanternBlock state they return has flags matching the level at that moment. A position with no
 * qualifying neighbour yields null or the default state of Blocks.f_50016_ respectively.
 */
package ixvono.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LanternBlock extends Block{
    /**
     * Each flag is true only when connect found the block on that side accepting attachment.
     */
    public static final BooleanProperty UP = BlockStateProperties.f_61366_;
    public static final BooleanProperty DOWN = BlockStateProperties.f_61367_;
    public static final BooleanProperty NORTH = BlockStateProperties.f_61368_;
    public static final BooleanProperty SOUTH = BlockStateProperties.f_61370_;
    public static final BooleanProperty WEST = BlockStateProperties.f_61371_;
    public static final BooleanProperty EAST = BlockStateProperties.f_61369_;



    /**
     * Both the first and third pairs (4, 12) and the second pair (2, 14) lie symmetrically about
     * 8.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(4,2,4,12,14,12);

    public LanternBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);

        // All six flags start false; connect recomputes them from the level whenever a state is
        // produced.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(UP, false)
                .m_61124_(DOWN, false)
                .m_61124_(NORTH, false)
                .m_61124_(SOUTH, false)
                .m_61124_(WEST, false)
                .m_61124_(EAST, false)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // The m_61124_ calls in the constructor and connect depend on all six flags being declared
        // here.
        pBuilder.m_61104_(UP, DOWN, NORTH, SOUTH, WEST, EAST);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    private static boolean canAttachTo(LevelReader level, BlockPos pos, Direction facing){
        // The support block is the one at pos moved by facing, and it is asked about
        // facing.m_122424_(), not facing itself.
        BlockPos support = pos.m_121945_(facing);

        return level.m_8055_(support).m_60783_(level, support, facing.m_122424_());
    }


    private static BlockState connect(LevelReader level, BlockPos pos, BlockState state){
        // Every flag is overwritten on each call, so a side whose support disappeared flips back
        // to false.
        return state.m_61124_(UP, canAttachTo(level, pos, Direction.UP))
                .m_61124_(DOWN, canAttachTo(level, pos, Direction.DOWN))
                .m_61124_(NORTH, canAttachTo(level, pos, Direction.NORTH))
                .m_61124_(SOUTH, canAttachTo(level, pos, Direction.SOUTH))
                .m_61124_(WEST, canAttachTo(level, pos, Direction.WEST))
                .m_61124_(EAST, canAttachTo(level, pos, Direction.EAST));
    }
    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {

        //check if any of the faces is attached:
        for(Direction d: Direction.values()){
            // pState is never read, so the answer depends only on the neighbouring blocks, and the
            // loop stops at the first direction that qualifies.
            if(canAttachTo(pLevel, pPos, d)) return true;
        }

        return false;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState state = connect(pContext.m_43725_(), pContext.m_8083_(), this.m_49966_());
        // With no qualifying neighbour, null is returned instead of a state.
        return m_7898_(state, pContext.m_43725_(), pContext.m_8083_())?state:null;
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        // All six sides are rechecked whatever pDirection changed, not just the one reported.
        BlockState newstate = connect(pLevel, pCurrentPos, pState);
        // Once no side qualifies, the default state of Blocks.f_50016_ replaces this block.
        return m_7898_(newstate, pLevel, pCurrentPos)?newstate:Blocks.f_50016_.m_49966_();
    }
}
