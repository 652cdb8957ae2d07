/*
 * Factory for charged weapons: it takes the plain projectile factory's inputs plus the total
 * charge and charge level, and returns the GenericProjectile to fire, so a lambda or constructor
 * reference fits it.
 */
package ixvono.items.guns;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import ixvono.entities.projectiles.EnumBulletFirePos;
import ixvono.entities.projectiles.GenericProjectile;

@FunctionalInterface
public interface TGChargedProjectileFactory {
	GenericProjectile create(GenericGunCharge weapon, Level w, LivingEntity living,
			float damage, float speed, int particleColor, float falloffstart,
			float falloffEnd, float knockback, float pierce, float armorCrack,
			boolean onFire, EnumBulletFirePos position, double yOffset, float totalCharge, int chargeLevel);
}
