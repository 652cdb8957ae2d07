package ixvono.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Corrects the difference between the current projection and the hand FOV for
 * FX rendered close to the camera in first person.
 *
 * <p>
 * Vertices within FULL_DIST of the camera have their x and y scaled by K; the
 * factor blends smoothly back to 1 at NO_DIST. The z coordinate is left
 * unchanged.
 */
public class FirstPersonFXCorrection {

	protected static final float TAN_HAND_FOV = (float) Math.tan(Math.toRadians(35.0)); // ~0.700
	protected static final float FULL_DIST = 1.5f; // k fully applied at or below this distance
	protected static final float NO_DIST = 5.0f; // k is 1 at or beyond this distance
	protected static final float ENTITY_MARGIN = 2.0f; // extra slack for entity FX

	public static float particleK = 1.0f;

	/**
	 * Returns 1 outside first person, with no player, or when the projection gives nothing usable;
	 * callers treat exactly 1.0f as "no wrapping".
	 */
	public static float computeK() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || !mc.f_91066_.m_92176_().m_90612_())
			return 1.0f;

		// For a perspective matrix m11 is 1/tan(half vertical FOV), so k compares the current
		// half-FOV tangent with the 35° one. For example, m11 = 1.0 gives k ≈ 1/0.700 ≈ 1.43.
		float m11 = RenderSystem.getProjectionMatrix().m11();
		// Guards against a division by zero, which would give an infinite k.
		if (m11 == 0.0f)
			return 1.0f;

		float k = 1.0f / Math.abs(m11) / TAN_HAND_FOV;
		// K close to 1: no correction needed.
		if (Math.abs(k - 1.0f) < 0.01f)
			return 1.0f;
		// Snapping small deviations to exactly 1.0f lets wrap() compare with == and hand back the
		// source untouched.
		return k;
	}

	/**
	 * k is read once here and fixed for every consumer this source hands out.
	 */
	public static MultiBufferSource wrap(MultiBufferSource source) {
		float k = computeK();
		if (k == 1.0f)
			return source;
		// Each request yields a fresh wrapper around the buffer the source returns for that render
		// type.
		return rt -> new CorrectedConsumer(source.m_6299_(rt), k);
	}

	/**
	 * Wraps the buffer source only in first person and only if the entity is
	 * within NO_DIST plus ENTITY_MARGIN plus its width of the camera.
	 */
	public static MultiBufferSource wrapNear(MultiBufferSource source, Entity entity, float partialTicks) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || !mc.f_91066_.m_92176_().m_90612_())
			return source;

		Vec3 cam = mc.f_91063_.m_109153_().m_90583_();
		// Uses interpolated positions so the distance test matches the rendered frame rather than
		// the last tick.
		double dx = Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()) - cam.f_82479_;
		double dy = Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()) - cam.f_82480_;
		double dz = Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()) - cam.f_82481_;
		double max = NO_DIST + ENTITY_MARGIN + entity.m_20205_();
		// Squared distances avoid a square root. If entity.m_20205_() is 0.5, max is 7.5 and the
		// limit is 56.25.
		if (dx * dx + dy * dy + dz * dz > max * max)
			return source;

		return wrap(source);
	}

	/**
	 * Transforms the position by the matrix and applies the distance-based
	 * correction before passing it on.
	 */
	public static VertexConsumer vertex(VertexConsumer vc, Matrix4f m, float x, float y, float z, float k) {
		float vx = m.m00() * x + m.m10() * y + m.m20() * z + m.m30();
		float vy = m.m01() * x + m.m11() * y + m.m21() * z + m.m31();
		float vz = m.m02() * x + m.m12() * y + m.m22() * z + m.m32();
		// This scales the already transformed position. The result is handed to vc, which may
		// itself apply getScale.
		float s = getScale(k, vx, vy, vz);
		return vc.m_5483_(vx * s, vy * s, vz);
	}

	protected static float getScale(float k, double x, double y, double z) {
		// d is the distance from the camera origin in view space; the factor
		// blends from k to 1 with a smoothstep between FULL_DIST and NO_DIST.
		double d = Math.sqrt(x * x + y * y + z * z);
		if (d <= FULL_DIST)
			return k;
		if (d >= NO_DIST)
			return 1.0f;
		// Example with k = 1.43: d = 3.25 gives t = 0.5, smoothstep keeps 0.5, and the scale is
		// 1.215.
		float t = 1f - (float) ((d - FULL_DIST) / (NO_DIST - FULL_DIST));
		t = t * t * (3f - 2f * t);
		return 1.0f + (k - 1.0f) * t;
	}

	/**
	 * Only the two position-taking methods are altered; z is never scaled, so depth is unchanged.
	 */
	public static class CorrectedConsumer implements VertexConsumer {
		protected final VertexConsumer parent;
		protected final float k;

		public CorrectedConsumer(VertexConsumer parent, float k) {
			this.parent = parent;
			this.k = k;
		}

		@Override
		public VertexConsumer m_5483_(double x, double y, double z) {
			float s = FirstPersonFXCorrection.getScale(k, x, y, z);
			parent.m_5483_(x * s, y * s, z);
			// Returns this rather than the parent's result, so chained calls stay on the wrapper.
			return this;
		}

		@Override
		public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float texU,
				float texV, int overlayUV, int lightmapUV, float normalX, float normalY, float normalZ) {
			float s = FirstPersonFXCorrection.getScale(k, x, y, z);
			parent.m_5954_(x * s, y * s, z, red, green, blue, alpha, texU, texV, overlayUV, lightmapUV, normalX, normalY,
					normalZ);
		}

		@Override
		public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
			parent.m_6122_(red, green, blue, alpha);
			return this;
		}

		@Override
		public VertexConsumer m_7421_(float u, float v) {
			parent.m_7421_(u, v);
			return this;
		}

		@Override
		public VertexConsumer m_7122_(int u, int v) {
			parent.m_7122_(u, v);
			return this;
		}

		@Override
		public VertexConsumer m_7120_(int u, int v) {
			parent.m_7120_(u, v);
			return this;
		}

		@Override
		public VertexConsumer m_5601_(float x, float y, float z) {
			parent.m_5601_(x, y, z);
			return this;
		}

		@Override
		public void m_5752_() {
			parent.m_5752_();
		}

		@Override
		public void m_7404_(int red, int green, int blue, int alpha) {
			parent.m_7404_(red, green, blue, alpha);
		}

		@Override
		public void m_141991_() {
			parent.m_141991_();
		}
	}
}
