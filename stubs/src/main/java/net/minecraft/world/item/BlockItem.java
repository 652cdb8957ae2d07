// Stand-in for the host's class of this name: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		block.setItem(this);
	}

	/** getBlock */
	public Block m_40614_() {
		return block;
	}

	public Block getBlock() {
		return block;
	}

	/** useOn: places the block against the clicked face */
	@Override
	public InteractionResult m_6225_(UseOnContext ctx) {
		return m_40576_(new BlockPlaceContext(ctx));
	}

	/** place: the block's placement state at the clicked position; one item is used unless creative */
	public InteractionResult m_40576_(BlockPlaceContext ctx) {
		BlockState state = block.m_5573_(ctx);
		if (state == null || !ctx.m_43725_().m_7731_(ctx.m_8083_(), state, 11)) return InteractionResult.FAIL;
		block.m_6402_(ctx.m_43725_(), ctx.m_8083_(), state, ctx.getPlayer(), ctx.getItemInHand());
		if (ctx.getPlayer() == null || !ctx.getPlayer().m_150110_().f_35937_) ctx.getItemInHand().m_41774_(1);
		return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
	}
}
