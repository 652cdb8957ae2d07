// Stand-in for the host's class of this name: the hurt/flash overlay, as packed coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	/** NO_OVERLAY */
	public static final int f_118083_ = 10 << 16;
}
