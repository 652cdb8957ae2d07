/*
 * Simulates one particle per tick: it saves its previous position, counts its age, subtracts
 * gravity from vertical speed, moves, then scales its speed by drag. Drawing interpolates between
 * the previous and current position, blends size and alpha over age, picks a frame of an n×n sheet
 * and emits one camera-facing quad.
 */
package ixvono.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import ixvono.client.render.TGRenderTypes;

/**
 * A single particle of a system: it moves by its speed, gravity and drag, and is drawn as a
 * camera-facing quad whose size, alpha and sheet frame follow its age.
 */
public class TGParticle implements ITGParticle {

	protected static final Random RAND = new Random();

	public final TGParticleSystemType type;
	public double x, y, z, prevX, prevY, prevZ;
	public double motionX, motionY, motionZ;
	public int age;
	public final int lifetime;
	public final float scale;

	public TGParticle(TGParticleSystemType type, double x, double y, double z, double motionX, double motionY,
			double motionZ, int lifetime, float scale) {
		this.type = type;
		this.x = this.prevX = x;
		this.y = this.prevY = y;
		this.z = this.prevZ = z;
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
		this.lifetime = lifetime;
		this.scale = scale;
	}

	@Override
	public void tick() {
		// Saving the old position before moving lets render interpolate within the tick.
		prevX = x;
		prevY = y;
		prevZ = z;
		age++;
		// Gravity is applied before the move and drag after. For example, motionY 0.3 with gravity
		// 0.04 and drag 0.95 moves 0.26 this tick and leaves 0.247.
		motionY -= type.gravity;
		move(motionX, motionY, motionZ);
		motionX *= type.drag;
		motionY *= type.drag;
		motionZ *= type.drag;
	}

	protected void move(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
	}

	/** A particle with a lifetime of 10 ticks is dead after its 10th tick. */
	@Override
	public boolean isDead() {
		return age >= lifetime;
	}

	@Override
	public void render(TGParticleBufferSource buffers, Matrix4f pose, Vec3 cam, Vector3f right, Vector3f up, float partialTick) {
		float t = Math.min(1f, (age + partialTick) / lifetime);
		float s = (type.sizeStart + (type.sizeEnd - type.sizeStart) * t) * scale;
		float a = type.alphaStart + (type.alphaEnd - type.alphaStart) * t;
		// The packed 0xRRGGBB colour is split into channels from 0 to 1.
		float r = (type.color >> 16 & 255) / 255f, g = (type.color >> 8 & 255) / 255f, b = (type.color & 255) / 255f;
		float px = (float) (prevX + (x - prevX) * partialTick - cam.f_82479_);
		float py = (float) (prevY + (y - prevY) * partialTick - cam.f_82480_);
		float pz = (float) (prevZ + (z - prevZ) * partialTick - cam.f_82481_);
		int n = type.sheet;
		// With a 4×4 sheet and t at 0.5, the frame is 8, giving u 0 and v 0.5. The min keeps t = 1
		// on the last frame, 15.
		int frame = Math.min(n * n - 1, (int) (t * n * n));
		float d = 1f / n, u = frame % n * d, v = frame / n * d;
		float rx = right.x() * s, ry = right.y() * s, rz = right.z() * s;
		float ux = up.x() * s, uy = up.y() * s, uz = up.z() * s;
		VertexConsumer vc = buffers.m_6299_(type.renderType());
		// The corners go bottom-left, top-left, top-right, bottom-right. Texture v grows downward,
		// so the lower corners take v + d.
		TGRenderTypes.fxVertex(vc, pose, px - rx - ux, py - ry - uy, pz - rz - uz, r, g, b, a, u, v + d);
		TGRenderTypes.fxVertex(vc, pose, px - rx + ux, py - ry + uy, pz - rz + uz, r, g, b, a, u, v);
		TGRenderTypes.fxVertex(vc, pose, px + rx + ux, py + ry + uy, pz + rz + uz, r, g, b, a, u + d, v);
		TGRenderTypes.fxVertex(vc, pose, px + rx - ux, py + ry - uy, pz + rz - uz, r, g, b, a, u + d, v + d);
	}
}
