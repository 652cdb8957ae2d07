// Stand-in for the host's class of this name: a block with a block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
	protected BaseEntityBlock(Properties properties) {
		super(properties);
	}

	/** getRenderShape */
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	/** createTickerHelper: the ticker when the asked type is the block's own type, else none */
	@SuppressWarnings("unchecked")
	protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> m_152132_(BlockEntityType<A> asked,
			BlockEntityType<E> own, BlockEntityTicker<? super E> ticker) {
		return own == asked ? (BlockEntityTicker<A>) ticker : null;
	}
}
