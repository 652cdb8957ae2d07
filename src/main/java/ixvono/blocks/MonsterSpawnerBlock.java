/*
 * Spawner block with a TYPE state property that starts as HOLE. It renders as a normal model and
 * creates a TGSpawnerBlockEntity for each placed block. Only on the server does it hand out a
 * ticker, and that ticker calls the spawner's tick.
 */
package ixvono.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import ixvono.TGBlockEntities;
import ixvono.blockentities.TGSpawnerBlockEntity;

/** Monster spawner block, a hole or a soldier spawn, whose block entity sends out the mobs. */
public class MonsterSpawnerBlock extends BaseEntityBlock {

	public static final EnumProperty<MonsterSpawnerType> TYPE = EnumProperty.create("type", MonsterSpawnerType.class);

	public MonsterSpawnerBlock(Properties properties) {
		super(properties);
		// Every new block starts as the HOLE type unless its state is changed later.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(TYPE, MonsterSpawnerType.HOLE));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
		pBuilder.m_61104_(TYPE);
	}

	@Override
	public RenderShape m_7514_(BlockState blockState) {
		return RenderShape.MODEL;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new TGSpawnerBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The base class helper returns the ticker only when the requested type is the SPAWNER
		// type and null otherwise; on the client the result is always null.
		return level.f_46443_ ? null : m_152132_(type, TGBlockEntities.SPAWNER.get(), (lvl, pos, st, be) -> be.tick());
	}
}
