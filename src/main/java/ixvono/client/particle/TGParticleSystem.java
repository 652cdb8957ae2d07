package ixvono.client.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import ixvono.entities.projectiles.FlyingGibs;

/**
 * An emitter of one {@link TGParticleSystemType}. It stands at a point, follows a gib, or is
 * attached to an entity's body or hand. It emits its burst on its first tick and its rate per
 * tick while emitting, and is dead once it is removed, or has stopped emitting and its last
 * particle has died.
 */
public class TGParticleSystem extends Particle implements ITGParticle {

	public final TGParticleSystemType type;
	/** Multiplies the size and start radius of the particles emitted after it is set. */
	public float scale = 1f;
	/** The emitter's position, and the speed each emitted particle starts with. */
	public double posX, posY, posZ, motionX, motionY, motionZ;
	/** The facing the type's speed points along, in degrees. */
	public float pitch, yaw;

	protected final List<TGParticle> particles = new ArrayList<>();
	protected int age;
	protected boolean removed;

	/** Set for a trail: the system follows this gib and ends with it. */
	protected FlyingGibs gib;
	/** Set for an attached system; hand is null on the body. */
	protected Entity entity;
	protected InteractionHand hand;
	protected float ox, oy, oz;
	protected boolean attachToHead;
	/** When set, the system emits until this fails for its entity, then ends. */
	protected Predicate<Entity> keepAlive;

	public TGParticleSystem(Level level, TGParticleSystemType type, double x, double y, double z, double motionX,
			double motionY, double motionZ) {
		super((ClientLevel) level, x, y, z);
		this.type = type;
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
	}

	/** A trail behind the gib, until the gib dies or the trail is removed. */
	public TGParticleSystem(FlyingGibs gib, TGParticleSystemType type) {
		this(gib.level, type, gib.x, gib.y, gib.z, 0, 0, 0);
		this.gib = gib;
	}

	/**
	 * Ties the system to the entity: offset x to its right, y up and z forward, from its feet or
	 * its eyes (head), or from the given hand.
	 */
	void attach(Entity entity, InteractionHand hand, float ox, float oy, float oz, boolean attachToHead,
			Predicate<Entity> keepAlive) {
		this.entity = entity;
		this.hand = hand;
		this.ox = ox;
		this.oy = oy;
		this.oz = oz;
		this.attachToHead = attachToHead;
		this.keepAlive = keepAlive;
		follow();
	}

	/** Ends the system at once: its particles go with it and its holder drops it on the next tick. */
	@Override
	public void m_107274_() {
		super.m_107274_();
		removed = true;
	}

	@Override
	public void tick() {
		for (Iterator<TGParticle> it = particles.iterator(); it.hasNext();) {
			TGParticle p = it.next();
			p.tick();
			if (p.isDead()) {
				it.remove();
			}
		}
		if (removed) {
			return;
		}
		if (gib != null) {
			if (gib.isDead()) {
				m_107274_();
				return;
			}
			posX = gib.x;
			posY = gib.y;
			posZ = gib.z;
		} else if (entity != null) {
			// An attached system ends with its entity, and a charge FX once its entity stops charging.
			if (entity.m_213877_() || keepAlive != null && !keepAlive.test(entity)) {
				m_107274_();
				return;
			}
			follow();
		}
		if (emitting()) {
			emit(age == 0 ? type.burst : type.rate);
		}
		age++;
	}

	protected boolean emitting() {
		return keepAlive != null || type.emitTicks < 0 || age <= type.emitTicks;
	}

	@Override
	public boolean isDead() {
		return removed || !emitting() && particles.isEmpty();
	}

	protected void emit(int count) {
		double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
		double fx = -Math.sin(w) * Math.cos(p) * type.speed, fy = -Math.sin(p) * type.speed,
				fz = Math.cos(w) * Math.cos(p) * type.speed;
		for (int i = 0; i < count; i++) {
			double dx = TGParticle.RAND.nextGaussian(), dy = TGParticle.RAND.nextGaussian() * type.spreadY,
					dz = TGParticle.RAND.nextGaussian();
			double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
			double v = len > 0 ? type.spread * (0.5 + 0.5 * TGParticle.RAND.nextDouble()) / len : 0;
			double r = type.radius * scale;
			particles.add(new TGParticle(type,
					posX + (TGParticle.RAND.nextDouble() * 2 - 1) * r,
					posY + (TGParticle.RAND.nextDouble() * 2 - 1) * r,
					posZ + (TGParticle.RAND.nextDouble() * 2 - 1) * r,
					motionX + fx + dx * v, motionY + fy + dy * v, motionZ + fz + dz * v,
					type.lifeMin + TGParticle.RAND.nextInt(type.lifeMax - type.lifeMin + 1), scale));
		}
	}

	/** Moves the emitter to the attached entity's body, head or hand. */
	protected void follow() {
		double w = Math.toRadians(entity.m_146908_());
		double rightX = -Math.cos(w), rightZ = -Math.sin(w), fwdX = -Math.sin(w), fwdZ = Math.cos(w);
		double baseY = entity.m_20186_() + (attachToHead ? entity.m_20192_() : 0);
		float sx = ox, sz = oz;
		if (hand != null && entity instanceof LivingEntity le) {
			// A hand is taken as beside the body, ahead of it, at three quarters of eye height.
			boolean rightHand = (hand == InteractionHand.MAIN_HAND) == (le.m_5737_() == HumanoidArm.RIGHT);
			sx += rightHand ? 0.35f : -0.35f;
			sz += 0.4f;
			baseY = entity.m_20186_() + entity.m_20192_() * 0.75;
		}
		posX = entity.m_20185_() + rightX * sx + fwdX * sz;
		posY = baseY + oy;
		posZ = entity.m_20189_() + rightZ * sx + fwdZ * sz;
	}

	@Override
	public void render(TGParticleBufferSource buffers, Matrix4f pose, Vec3 cam, Vector3f right, Vector3f up, float partialTick) {
		double dx = posX - cam.f_82479_, dy = posY - cam.f_82480_, dz = posZ - cam.f_82481_;
		buffers.setCurrentDepth(dx * dx + dy * dy + dz * dz);
		for (TGParticle p : particles) {
			p.render(buffers, pose, cam, right, up, partialTick);
		}
	}
}
