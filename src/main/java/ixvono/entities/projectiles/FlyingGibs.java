package ixvono.entities.projectiles;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import ixvono.client.particle.TGParticle;
import ixvono.client.particle.TGParticleBufferSource;
import ixvono.client.particle.TGParticleSystemType;
import ixvono.client.render.TGRenderTypes;

/**
 * A piece of a body thrown on a gore death. It exists on the client only and is ticked and drawn
 * with the FX: it falls and tumbles, stops on the first non-air block it meets, and is gone after
 * five to seven seconds. bodypart is the index of the body part it stands for.
 */
public class FlyingGibs extends TGParticle {

	public static final TGParticleSystemType TYPE = new TGParticleSystemType("gib", 1, false).physics(0.04f, 0.98f);
	/** Corners (bit 0: x, bit 1: y, bit 2: z) of the six faces of the cube drawn. */
	private static final int[][] FACES = { { 0, 2, 3, 1 }, { 4, 5, 7, 6 }, { 0, 4, 6, 2 }, { 1, 3, 7, 5 },
			{ 0, 1, 5, 4 }, { 2, 6, 7, 3 } };

	public final Level level;
	public final LivingEntity entity;
	public final float size;
	public final int bodypart;
	public boolean onGround;
	protected float rot, prevRot;
	protected final float spin;

	public FlyingGibs(Level level, LivingEntity entity, double posX, double posY, double posZ, double motionX,
			double motionY, double motionZ, float size, int bodypart) {
		super(TYPE, posX, posY, posZ, motionX, motionY, motionZ, 100 + RAND.nextInt(40), 1f);
		this.level = level;
		this.entity = entity;
		this.size = size;
		this.bodypart = bodypart;
		this.spin = (RAND.nextFloat() - 0.5f) * 40f;
	}

	/** Called once, on the tick the gib lands. */
	protected void onHitGround() {
	}

	@Override
	public void tick() {
		prevRot = rot;
		if (!onGround) {
			rot += spin;
		}
		super.tick();
	}

	@Override
	protected void move(double dx, double dy, double dz) {
		if (blocked(x + dx, y, z + dz)) {
			motionX = motionZ = dx = dz = 0;
		}
		if (blocked(x + dx, y + dy, z + dz)) {
			if (dy < 0) {
				// Lands on top of the block it would fall into.
				y = Math.floor(y + dy) + 1;
				if (!onGround) {
					onGround = true;
					onHitGround();
				}
			}
			motionY = dy = 0;
		}
		x += dx;
		y += dy;
		z += dz;
		if (onGround) {
			motionX *= 0.6;
			motionZ *= 0.6;
		}
	}

	private boolean blocked(double x, double y, double z) {
		return !level.m_8055_(BlockPos.containing(x, y, z)).m_60795_();
	}

	/** A tumbling cube of the gib's size. */
	@Override
	public void render(TGParticleBufferSource buffers, Matrix4f pose, Vec3 cam, Vector3f right, Vector3f up, float partialTick) {
		float px = (float) (prevX + (x - prevX) * partialTick - cam.f_82479_);
		float py = (float) (prevY + (y - prevY) * partialTick - cam.f_82480_) + size / 2;
		float pz = (float) (prevZ + (z - prevZ) * partialTick - cam.f_82481_);
		buffers.setCurrentDepth(px * px + py * py + pz * pz);
		float a = (float) Math.toRadians(prevRot + (rot - prevRot) * partialTick);
		Quaternionf q = new Quaternionf().rotationXYZ(a, a * 0.7f, 0f);
		float h = size / 2;
		Vector3f[] c = new Vector3f[8];
		for (int i = 0; i < 8; i++) {
			c[i] = q.transform(new Vector3f((i & 1) != 0 ? h : -h, (i & 2) != 0 ? h : -h, (i & 4) != 0 ? h : -h))
					.add(px, py, pz);
		}
		VertexConsumer vc = buffers.m_6299_(TGRenderTypes.fxSolid(TYPE.texture));
		for (int[] face : FACES) {
			for (int k = 0; k < 4; k++) {
				Vector3f v = c[face[k]];
				TGRenderTypes.fxVertex(vc, pose, v.x, v.y, v.z, 1f, 1f, 1f, 1f, k == 1 || k == 2 ? 1f : 0f, k >= 2 ? 1f : 0f);
			}
		}
	}
}
