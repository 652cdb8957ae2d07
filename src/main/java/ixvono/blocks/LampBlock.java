/*
 * A small lamp that sits on the face of a neighbouring block, with FACING pointing at that
 * supporting block, whose face toward the lamp must be sturdy. Placement tries the clicked surface
 * first and then the directions the player looks along; once placed, the lamp turns into air when
 * its support changes and can no longer hold it.
 */
package ixvono.blocks;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A small lamp attached to one side of a supporting block.
 */
public class LampBlock extends Block {
    /**
     * Points from the lamp to its support; DOWN means it rests on the block below.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    /**
     * For each FACING, an 8 by 8 pixel plate 3 pixels deep, pressed against the support's face;
     * for DOWN it spans y 0 to 3.
     */
    private static final Map<Direction, VoxelShape> SHAPES;

    static {
        SHAPES = new EnumMap<>(Direction.class);
        SHAPES.put(Direction.DOWN, Block.m_49796_(4D, 0D, 4D, 12D, 3D, 12D));
        SHAPES.put(Direction.UP, Block.m_49796_(4D, 13D, 4D, 12D, 16D, 12D));
        SHAPES.put(Direction.NORTH, Block.m_49796_(4D, 4D, 0D, 12D, 12D, 3D));
        SHAPES.put(Direction.SOUTH, Block.m_49796_(4D, 4D, 13D, 12D, 12D, 16D));
        SHAPES.put(Direction.WEST, Block.m_49796_(0D, 4D, 4D, 3D, 12D, 12D));
        SHAPES.put(Direction.EAST, Block.m_49796_(13D, 4D, 4D, 16D, 12D, 12D));
    }

    public LampBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.DOWN));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // No separate collision shape is given, so this box is also used for collision.
        return SHAPES.get(state.m_61143_(FACING));
    }

    private static boolean canAttachTo(LevelReader level, BlockPos pos, Direction facing) {
        // The support is the neighbour in the facing direction, and its face pointing back at the
        // lamp must be sturdy.
        BlockPos support = pos.m_121945_(facing);
        return level.m_8055_(support).m_60783_(level, support, facing.m_122424_());
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return canAttachTo(level, pos, state.m_61143_(FACING));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        LevelReader level = context.m_43725_();
        BlockPos pos = context.m_8083_();

        // place against the clicked face first, then fall back to any side that can support it.
        Direction preferred = context.m_43719_().m_122424_();
        // Clicking the top of a block gives face UP, so preferred is DOWN and the lamp rests on
        // that block.
        if (canAttachTo(level, pos, preferred)) {
            return this.m_49966_().m_61124_(FACING, preferred);
        }
        // These come ordered by how closely the player looks along them, so the fallback takes the
        // support most in view.
        for (Direction direction : context.m_6232_()) {
            if (canAttachTo(level, pos, direction)) {
                return this.m_49966_().m_61124_(FACING, direction);
            }
        }
        // Returning null cancels placement when no side can hold the lamp.
        return null;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the support side is checked, so changes on the other five sides never
        // remove the lamp.
        if (direction == state.m_61143_(FACING) && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }
}
