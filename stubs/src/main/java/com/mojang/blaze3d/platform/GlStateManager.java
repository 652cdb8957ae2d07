// Stand-in for the host's class of this name: GL blend factors.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public enum SourceFactor {
		ONE, ONE_MINUS_DST_COLOR
	}

	public enum DestFactor {
		ZERO, ONE_MINUS_SRC_COLOR
	}
}
