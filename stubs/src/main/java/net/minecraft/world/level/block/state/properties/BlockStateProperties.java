// Stand-in for the host's class of this name: block properties shared by many blocks.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	/** lit */
	public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");

	/** facing */
	public static final DirectionProperty f_61372_ = DirectionProperty.create("facing", net.minecraft.core.Direction.values());
	/** up, down, north, east, south, west */
	public static final BooleanProperty f_61366_ = BooleanProperty.m_61465_("up"), f_61367_ = BooleanProperty.m_61465_("down"),
			f_61368_ = BooleanProperty.m_61465_("north"), f_61369_ = BooleanProperty.m_61465_("east"),
			f_61370_ = BooleanProperty.m_61465_("south"), f_61371_ = BooleanProperty.m_61465_("west");

	private BlockStateProperties() {
	}
}
