// Stand-in for the host's class of this name: a ladder on the wall it faces away from; climbable.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class LadderBlock extends Block {
	/** FACING */
	public static final DirectionProperty f_54337_ = DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
	/** WATERLOGGED */
	public static final BooleanProperty f_54338_ = BooleanProperty.m_61465_("waterlogged");

	public LadderBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54337_, f_54338_);
	}

	/** canSurvive: the wall behind the ladder is sturdy */
	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		Direction facing = state.m_61143_(f_54337_);
		BlockPos wall = pos.m_121945_(facing.m_122424_());
		return level.m_8055_(wall).m_60783_(level, wall, facing);
	}

	@Override
	public boolean isLadder(BlockState state, LevelReader level, BlockPos pos, LivingEntity entity) {
		return true;
	}
}
