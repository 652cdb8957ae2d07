package ixvono.api.addon;

/**
 * The Ixvono creative tabs an add-on can contribute items to, via
 * {@link IxvonoAddons#addToCreativeTab} or
 * {@link GunBuilder#inIxvonoCreativeTab()} (which uses {@link #GUNS}).
 */
public enum TGCreativeTab {
	/**
	 * Used as EnumMap keys in IxvonoAddons; a tab with no entries yields an empty list.
	 */
	GUNS,
	ITEMS,
	BLOCKS,
	ENTITIES;
}
