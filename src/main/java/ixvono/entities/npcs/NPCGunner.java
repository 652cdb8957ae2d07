package ixvono.entities.npcs;

import java.util.function.Predicate;

import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import ixvono.items.guns.GenericGun;

/**
 * Aims and fires the gun an NPC holds in its main hand, at the gun's AI pace: bursts of
 * getAIBurstCount() shots (at least one) getAIBurstAttackTime() ticks apart, then
 * getAIAttackTime() ticks until the next burst.
 */
public class NPCGunner {

	private int cooldown;
	private int burstLeft;

	/** The engage range of the gun the entity holds; 0 without a gun. */
	public static float range(LivingEntity shooter) {
		return shooter.m_21205_().m_41720_() instanceof GenericGun gun ? gun.getAIAttackRange() : 0f;
	}

	/** Whether the target is alive, within the range and in sight of the shooter's eyes. */
	public static boolean canShoot(LivingEntity shooter, LivingEntity target, float range) {
		return target != null && target != shooter && target.m_6084_() && !target.m_213877_()
				&& shooter.m_20280_(target) <= range * range
				&& shooter.m_9236_().m_45547_(new ClipContext(shooter.m_146892_(), target.m_146892_(),
						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter)).m_6662_() == HitResult.Type.MISS;
	}

	/** The nearest living entity within the range that passes the test and can be shot. */
	public static LivingEntity findTarget(LivingEntity shooter, float range, Predicate<LivingEntity> test) {
		LivingEntity best = null;
		for (LivingEntity e : shooter.m_9236_().m_45976_(LivingEntity.class, shooter.m_20191_().m_82400_(range))) {
			if (test.test(e) && canShoot(shooter, e, range) && (best == null || shooter.m_20280_(e) < shooter.m_20280_(best))) {
				best = e;
			}
		}
		return best;
	}

	/** Damage and spread factors of NPC shots: weaker and wider below hard difficulty. */
	public static float[] difficultyScale(Difficulty difficulty) {
		switch (difficulty) {
		case PEACEFUL:
		case EASY:
			return new float[] { 0.60f, 1.30f };
		case NORMAL:
			return new float[] { 0.80f, 1.15f };
		default:
			return new float[] { 1.00f, 1.00f };
		}
	}

	/** Turns the shooter's body, head and gun toward the target's eyes. */
	public static void aim(LivingEntity shooter, LivingEntity target) {
		Vec3 from = shooter.m_146892_(), to = target.m_146892_();
		double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
		float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
		float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0D / Math.PI));
		shooter.m_146922_(yaw);
		shooter.f_20883_ = yaw;
		shooter.f_20885_ = yaw;
		shooter.m_146926_(pitch);
	}

	/**
	 * One tick against the target: counts the cooldown down and aims. True when the shooter holds
	 * a gun and may fire now; the caller then calls {@link #fire}.
	 */
	public boolean ready(LivingEntity shooter, LivingEntity target) {
		if (cooldown > 0) {
			cooldown--;
		}
		if (!(shooter.m_21205_().m_41720_() instanceof GenericGun)) {
			return false;
		}
		aim(shooter, target);
		return cooldown <= 0;
	}

	/** Fires one shot of the held gun, scaled by the level's difficulty, and starts the cooldown. */
	public void fire(LivingEntity shooter) {
		GenericGun gun = (GenericGun) shooter.m_21205_().m_41720_();
		if (burstLeft <= 0) {
			burstLeft = Math.max(1, gun.getAIBurstCount());
		}
		float[] scale = difficultyScale(shooter.m_9236_().m_46791_());
		gun.fireWeaponFromNPC(shooter, scale[0], scale[1]);
		burstLeft--;
		cooldown = burstLeft > 0 ? gun.getAIBurstAttackTime() : gun.getAIAttackTime();
	}
}
