// Stand-in for the host's class of this name: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
	/** vertex */
	VertexConsumer m_5483_(double x, double y, double z);

	/** color */
	VertexConsumer m_6122_(int red, int green, int blue, int alpha);

	/** uv */
	VertexConsumer m_7421_(float u, float v);

	/** overlayCoords */
	VertexConsumer m_7122_(int u, int v);

	/** uv2: light */
	VertexConsumer m_7120_(int u, int v);

	/** normal */
	VertexConsumer m_5601_(float x, float y, float z);

	/** endVertex */
	void m_5752_();

	/** defaultColor: the colour of every vertex until unset */
	void m_7404_(int red, int green, int blue, int alpha);

	/** unsetDefaultColor */
	void m_141991_();

	/** vertex: a whole vertex, element by element */
	default void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
			int packedOverlay, int packedLight, float normalX, float normalY, float normalZ) {
		m_5483_(x, y, z);
		m_85950_(red, green, blue, alpha);
		m_7421_(u, v);
		m_86008_(packedOverlay);
		m_85969_(packedLight);
		m_5601_(normalX, normalY, normalZ);
		m_5752_();
	}

	/** vertex, transformed by the matrix */
	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		Vector4f p = matrix.transform(new Vector4f(x, y, z, 1.0F));
		return m_5483_(p.x(), p.y(), p.z());
	}

	/** color, from 0..1 floats */
	default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
		return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
	}

	/** overlayCoords, packed */
	default VertexConsumer m_86008_(int packed) {
		return m_7122_(packed & 0xFFFF, packed >>> 16);
	}

	/** uv2, packed light */
	default VertexConsumer m_85969_(int packed) {
		return m_7120_(packed & 0xFFFF, packed >>> 16);
	}
}
