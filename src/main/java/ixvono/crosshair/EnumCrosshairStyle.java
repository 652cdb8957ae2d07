package ixvono.crosshair;

/**
 * Sprite crosshair styles. Each drawn style owns a 16x16 cell of
 * {@code ixvono:textures/gui/tg_crosshairs.png} at (locX, locY), laid out as
 * TGCrosshairRenderer.drawStyle reads it; {@link #dynamicType} says which parts spread apart.
 * GUN_DYNAMIC and VANILLA own no cell: they are never drawn as sprites.
 */
public enum EnumCrosshairStyle {

	QUAD_NO_CORNERS(0, 0, EnumCrosshairDynamicType.BOTH),
	FOUR_PARTS(16, 0, EnumCrosshairDynamicType.BOTH),
	FOUR_PARTS_SPIKED(32, 0, EnumCrosshairDynamicType.BOTH),
	QUAD_CORNERS_DOT(48, 0, EnumCrosshairDynamicType.X),
	HORIZONTAL_TWO_PART(64, 0, EnumCrosshairDynamicType.HORIZONTAL),
	HORIZONTAL_TWO_PART_E(80, 0, EnumCrosshairDynamicType.HORIZONTAL),
	HORIZONTAL_TWO_PART_LARGE(96, 0, EnumCrosshairDynamicType.HORIZONTAL),
	TRI(112, 0, EnumCrosshairDynamicType.TRI),
	TRI_INV(128, 0, EnumCrosshairDynamicType.TRI_INV),
	/** The configured crosshair, spread by the gun. */
	GUN_DYNAMIC(-1, -1, EnumCrosshairDynamicType.NONE),
	/** The vanilla crosshair. */
	VANILLA(-1, -1, EnumCrosshairDynamicType.NONE);

	private final int locX;
	private final int locY;
	public final EnumCrosshairDynamicType dynamicType;

	EnumCrosshairStyle(int locX, int locY, EnumCrosshairDynamicType dynamicType) {
		this.locX = locX;
		this.locY = locY;
		this.dynamicType = dynamicType;
	}

	public int getLocX() {
		return locX;
	}

	public int getLocY() {
		return locY;
	}
}
