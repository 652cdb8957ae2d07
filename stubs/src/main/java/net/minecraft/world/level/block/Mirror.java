// Stand-in for the host's class of this name: a mirroring, for structures.
package net.minecraft.world.level.block;

public enum Mirror {
	NONE,
	LEFT_RIGHT,
	FRONT_BACK;

	/** mirror: left-right swaps north and south, front-back swaps east and west */
	public net.minecraft.core.Direction m_54848_(net.minecraft.core.Direction dir) {
		net.minecraft.core.Direction.Axis flipped = this == LEFT_RIGHT ? net.minecraft.core.Direction.Axis.Z
				: this == FRONT_BACK ? net.minecraft.core.Direction.Axis.X : null;
		return dir.m_122434_() == flipped ? dir.m_122424_() : dir;
	}
}
