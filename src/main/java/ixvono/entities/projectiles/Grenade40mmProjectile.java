package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Launcher grenade: flies in an arc under the launcher's gravity and explodes on what it hits.
 */
public class Grenade40mmProjectile extends GenericProjectile {

    private static final float EXPLOSION_RADIUS = 2.5f;

    public Grenade40mmProjectile(EntityType<? extends Grenade40mmProjectile> type, Level level) {
        super(type, level);
        this.explosionRadius = EXPLOSION_RADIUS;
    }
}
