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

	/** Placing from an item used on a block: into the clicked block if it can be replaced, otherwise next to it, on the clicked face. */
	public BlockPlaceContext(UseOnContext use) {
		this(use.m_43725_(), use.m_43723_(), use.hand, use.m_43725_().m_8055_(use.m_8083_()).m_247087_() ? use.m_8083_()
				: use.m_8083_().m_121945_(use.m_43719_()), use.m_43719_());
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

	/** getHorizontalDirection: where the player looks, or north without one */
	public Direction m_8125_() {
		return player == null ? Direction.NORTH : Direction.m_122364_(player.m_146908_());
	}

	/** getNearestLookingDirections: the faces, nearest to the player's look first */
	public Direction[] m_6232_() {
		net.minecraft.world.phys.Vec3 v = player == null ? new net.minecraft.world.phys.Vec3(0, -1, 0) : player.m_20154_();
		Direction[] all = Direction.values();
		java.util.Arrays.sort(all, java.util.Comparator.comparingDouble(d -> {
			BlockPos o = new BlockPos(0, 0, 0).m_121945_(d);
			return -(o.m_123341_() * v.f_82479_ + o.m_123342_() * v.f_82480_ + o.m_123343_() * v.f_82481_);
		}));
		return all;
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItemInHand() {
		return player.m_21120_(hand);
	}
}
