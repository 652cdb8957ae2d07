// Stand-in for the host's class of this name: collects vertices between begin and end; the stand-in keeps only whether it is building.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
	private boolean building;

	public BufferBuilder(int capacity) {
	}

	/** building */
	public boolean m_85732_() {
		return building;
	}

	/** begin */
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
		if (building) {
			throw new IllegalStateException("Already building!");
		}
		building = true;
	}

	/** end */
	public void m_231175_() {
		if (!building) {
			throw new IllegalStateException("Not building!");
		}
		building = false;
	}

	@Override
	public VertexConsumer m_5483_(double x, double y, double z) {
		return this;
	}

	@Override
	public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	@Override
	public VertexConsumer m_7122_(int u, int v) {
		return this;
	}

	@Override
	public VertexConsumer m_7120_(int u, int v) {
		return this;
	}

	@Override
	public VertexConsumer m_5601_(float x, float y, float z) {
		return this;
	}

	@Override
	public void m_5752_() {
	}

	@Override
	public void m_7404_(int red, int green, int blue, int alpha) {
	}

	@Override
	public void m_141991_() {
	}
}
