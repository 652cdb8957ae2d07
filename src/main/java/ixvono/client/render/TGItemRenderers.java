package ixvono.client.render;

public class TGItemRenderers {

	/**
	 * Registers the first part of the gun renderers, then the second.
	 */
	public static void init() {
		TGGunRenderersPart1.register();
		TGGunRenderersPart2.register();
	}

}
