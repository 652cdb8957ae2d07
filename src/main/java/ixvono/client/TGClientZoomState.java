/*
 * Holds the client's zoom as static state: toggle switches between 1.0 (off) and an item's
 * multiplier, and the scroll wheel then lowers the value within bounds. Every check treats exactly
 * 1.0 as not zooming, so toggling with a multiplier of 1.0 leaves zoom off.
 */
package ixvono.client;

import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;

public final class TGClientZoomState {

	private static float playerZoom = 1.0F;
	private static Item zoomedItem = null;
	/**
	 * The item's starting multiplier, which is also the upper bound the wheel can scroll back to.
	 */
	private static float baseZoom = 1.0F;

	private static final float WHEEL_ZOOM_STEP = 0.85F;
	private static final float MAX_WHEEL_ZOOM = 0.1F;

	private TGClientZoomState() {}

	public static boolean isZooming() {
		return playerZoom != 1.0F;
	}

	public static float getPlayerZoom() {
		return playerZoom;
	}

	public static Item getZoomedItem() {
		return zoomedItem;
	}

	public static void toggle(Item item, float zoomMult) {
		if (playerZoom != 1.0F) {
			reset();
		} else {
			playerZoom = zoomMult;
			baseZoom = zoomMult;
			zoomedItem = item;
		}
	}

	public static void reset() {
		playerZoom = 1.0F;
		baseZoom = 1.0F;
		zoomedItem = null;
	}

	public static void adjustZoom(double scrollDelta) {
		if (playerZoom == 1.0F) return;

		double clampedScroll = Mth.m_14008_(scrollDelta, -3.0, 3.0);
		// Each scroll unit multiplies the zoom by 0.85, with scroll clamped to ±3; for example,
		// 0.5 with scroll 1 gives 0.425, and the result is kept between 0.1 and baseZoom.
		float zoomChange = (float) Math.pow(WHEEL_ZOOM_STEP, clampedScroll);
		playerZoom = Mth.m_14036_(playerZoom * zoomChange, MAX_WHEEL_ZOOM, baseZoom);
	}
}
