// Stand-in for the host's class of this name: collects a part's cubes; the stand-in draws no cubes, so it keeps none.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
	/** create */
	public static CubeListBuilder m_171558_() {
		return new CubeListBuilder();
	}

	/** texOffs */
	public CubeListBuilder m_171514_(int u, int v) {
		return this;
	}

	/** mirror */
	public CubeListBuilder m_171555_(boolean mirror) {
		return this;
	}

	/** addBox */
	public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
		return this;
	}
}
