package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Bolt of the cyberdemon's nether blaster: a blaster bolt that sets what it hits on fire.
 */
public class CyberdemonBlasterProjectile extends BlasterProjectile {

    public CyberdemonBlasterProjectile(EntityType<? extends CyberdemonBlasterProjectile> type, Level level) {
        super(type, level);
        this.burnTime = NetherBlasterEffects.ENTITY_IGNITE_TIME;
        this.deathType = NetherBlasterEffects.DEATH_TYPE;
    }
}
