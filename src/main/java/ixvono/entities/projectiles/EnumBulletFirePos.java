package ixvono.entities.projectiles;

/**
 * Side of the shooter a projectile leaves from: the arm holding the gun.
 */
public enum EnumBulletFirePos {
    LEFT,
    RIGHT
}
