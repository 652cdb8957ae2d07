/*
 * Configures a beam that hits along its full range on the first tick, dealing energy damage with
 * laser deaths.
 */
package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageTypes;

/**
 * Laser beam: energy damage, laser death.
 */
public class LaserProjectile extends AbstractBeamProjectile {

    public LaserProjectile(EntityType<? extends LaserProjectile> type, Level level) {
        super(type, level);
        // Set here, before the first tick fires the beam.
        setDamageKind(TGDamageTypes.TG_ENERGY, DamageType.ENERGY, DeathType.LASER);
    }
}
