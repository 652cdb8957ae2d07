// Stand-in for the host's class of this name: block properties shared by many blocks.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	/** lit */
	public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");

	private BlockStateProperties() {
	}
}
