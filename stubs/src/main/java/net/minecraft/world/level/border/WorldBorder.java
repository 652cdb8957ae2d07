// Stand-in for the host's class of this name: the edge of a level, a square around the origin.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	/** Half the side of the square. */
	public double radius = 29999984;

	/** isWithinBounds */
	public boolean m_61937_(BlockPos pos) {
		return Math.abs(pos.m_123341_() + 0.5) < radius && Math.abs(pos.m_123343_() + 0.5) < radius;
	}
}
