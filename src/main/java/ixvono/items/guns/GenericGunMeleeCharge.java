package ixvono.items.guns;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A powered melee tool that mines an area: with ammo left and the player not sneaking, breaking
 * a block also breaks the matching blocks within the mining radius in the plane of the face hit.
 */
public class GenericGunMeleeCharge extends GenericGunMelee {

	public GenericGunMeleeCharge(String name) {
		super(name);
	}

	/** Area radius in blocks around the broken block; 0 mines single blocks. */
	public int getMiningRadius(ItemStack stack) {
		return miningRadius;
	}

	/**
	 * Whether the area break takes the block at {@code pos}: no block entity, not air, matched by
	 * this tool and breakable.
	 */
	public boolean canMineInArea(Level level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		return level.m_7702_(pos) == null && !state.m_60795_() && matchesTool(state) && state.m_60800_(level, pos) > 0f;
	}
}
