// Stand-in for the host's class of this name: GL state; the stand-in sets nothing and keeps the camera matrices.
package com.mojang.blaze3d.systems;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.VertexSorting;

public class RenderSystem {
	private static final Matrix3f inverseViewRotation = new Matrix3f();
	private static final Matrix4f projection = new Matrix4f();
	private static final VertexSorting vertexSorting = new VertexSorting() {
	};

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
			GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
	}

	public static Matrix3f getInverseViewRotationMatrix() {
		return inverseViewRotation;
	}

	/** The projection of the last frame; identity until one is set. */
	public static Matrix4f getProjectionMatrix() {
		return projection;
	}

	public static VertexSorting getVertexSorting() {
		return vertexSorting;
	}
}
