// Stand-in for the host's class of this name: the six block faces.
package net.minecraft.core;

public enum Direction {
	DOWN(0, -1, 0),
	UP(0, 1, 0),
	NORTH(0, 0, -1),
	SOUTH(0, 0, 1),
	WEST(-1, 0, 0),
	EAST(1, 0, 0);

	final int dx, dy, dz;

	Direction(int dx, int dy, int dz) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** fromYRot: the horizontal face a yaw looks toward */
	public static Direction m_122364_(float yRot) {
		Direction[] h = { SOUTH, WEST, NORTH, EAST };
		return h[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
	}

	/** get3DDataValue: down, up, north, south, west, east as 0..5 */
	public int m_122411_() {
		return ordinal();
	}

	/** the opposite face */
	public Direction m_122424_() {
		return values()[ordinal() ^ 1];
	}

	/** the axis along which the face points */
	public Axis m_122434_() {
		return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z;
	}

	public enum Axis {
		X,
		Y,
		Z;

		/** isHorizontal */
		public boolean m_122479_() {
			return this != Y;
		}
	}
}
