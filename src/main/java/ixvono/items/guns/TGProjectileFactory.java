/*
 * Functional factory that turns a gun, world and shooter plus firing stats such as damage, speed,
 * falloff range, knockback, pierce and spawn position into the GenericProjectile to fire.
 */
package ixvono.items.guns;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import ixvono.entities.projectiles.EnumBulletFirePos;
import ixvono.entities.projectiles.GenericProjectile;

@FunctionalInterface
public interface TGProjectileFactory {
	GenericProjectile create(GenericGun weapon, Level w, LivingEntity living,
			float damage, float speed, int particleColor, float falloffstart,
			float falloffEnd, float knockback, float pierce, float armorCrack,
			boolean onFire, EnumBulletFirePos position, double yOffset);
}
