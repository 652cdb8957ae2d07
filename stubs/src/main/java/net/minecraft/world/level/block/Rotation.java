// Stand-in for the host's class of this name: a turn about the vertical axis, for structures.
package net.minecraft.world.level.block;

public enum Rotation {
	NONE,
	CLOCKWISE_90,
	CLOCKWISE_180,
	COUNTERCLOCKWISE_90;

	/** rotate: turns a horizontal face clockwise by the rotation's quarter turns, seen from above */
	public net.minecraft.core.Direction m_55954_(net.minecraft.core.Direction dir) {
		if (dir.m_122434_() == net.minecraft.core.Direction.Axis.Y) return dir;
		net.minecraft.core.Direction[] cw = { net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.EAST,
				net.minecraft.core.Direction.SOUTH, net.minecraft.core.Direction.WEST };
		int i = java.util.Arrays.asList(cw).indexOf(dir);
		return cw[(i + ordinal()) % 4];
	}
}
