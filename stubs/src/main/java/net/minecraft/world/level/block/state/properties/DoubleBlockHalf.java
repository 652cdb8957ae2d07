// Stand-in for the host's class of this name: the lower or upper half of a two-high block.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
	LOWER,
	UPPER;

	@Override
	public String m_7912_() {
		return name().toLowerCase();
	}
}
