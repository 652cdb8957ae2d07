package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Bolt of the alien blaster; a blaster bolt of its own entity type.
 */
public class AlienBlasterProjectile extends BlasterProjectile {

    public AlienBlasterProjectile(EntityType<? extends AlienBlasterProjectile> type, Level level) {
        super(type, level);
    }
}
