package ixvono.client.render.tileentities;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Draws a textured, tinted cuboid centred on the pose's origin (used for the ore drill's and the
 * blast furnace's inner glow).
 */
public final class OreDrillCube {

	/** Per face: its normal, then its four corners as signs of the half-sizes, counter-clockwise from outside. */
	private static final int[][] FACES = {
			{ 0, 1, 0, -1, 1, -1, -1, 1, 1, 1, 1, 1, 1, 1, -1 },
			{ 0, -1, 0, -1, -1, 1, -1, -1, -1, 1, -1, -1, 1, -1, 1 },
			{ 0, 0, -1, 1, 1, -1, 1, -1, -1, -1, -1, -1, -1, 1, -1 },
			{ 0, 0, 1, -1, 1, 1, -1, -1, 1, 1, -1, 1, 1, 1, 1 },
			{ -1, 0, 0, -1, 1, -1, -1, -1, -1, -1, -1, 1, -1, 1, 1 },
			{ 1, 0, 0, 1, 1, 1, 1, -1, 1, 1, -1, -1, 1, 1, -1 } };
	private static final float[] U = { 0, 0, 1, 1 };
	private static final float[] V = { 0, 1, 1, 0 };

	private OreDrillCube() {
	}

	/** A cuboid of half-sizes sx, sy, sz, with the whole texture on each face. */
	public static void drawCube(PoseStack pose, VertexConsumer vc, float sx, float sy, float sz, int light, int overlay,
			int r, int g, int b, int a) {
		Matrix4f m = pose.m_85850_().m_252922_();
		for (int[] f : FACES) {
			for (int i = 0; i < 4; i++) {
				vc.m_252986_(m, f[3 + 3 * i] * sx, f[4 + 3 * i] * sy, f[5 + 3 * i] * sz).m_6122_(r, g, b, a)
						.m_7421_(U[i], V[i]).m_86008_(overlay).m_85969_(light).m_5601_(f[0], f[1], f[2]).m_5752_();
			}
		}
	}
}
