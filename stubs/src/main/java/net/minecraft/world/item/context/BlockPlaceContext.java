// Stand-in for the host's class of this name: where and how a block is being placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
	private final Level level;
	private final Player player;
	private final InteractionHand hand;
	private final BlockPos pos;
	private final Direction face;

	/** Placing at a position, as if the face of the block behind it was clicked. */
	public BlockPlaceContext(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
		this.level = level;
		this.player = player;
		this.hand = hand;
		this.pos = pos;
		this.face = face;
	}

	/** getLevel */
	public Level m_43725_() {
		return level;
	}

	/** getClickedPos: where the block goes */
	public BlockPos m_8083_() {
		return pos;
	}

	/** getClickedFace */
	public Direction m_43719_() {
		return face;
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItemInHand() {
		return player.m_21120_(hand);
	}
}
