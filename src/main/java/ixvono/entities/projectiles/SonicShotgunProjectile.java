/*
 * Configures a straight shot that deals sonic damage counted as physical, with the default death
 * rather than gore.
 */
package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageTypes;

/**
 * Sonic shotgun wave: sonic damage.
 */
public class SonicShotgunProjectile extends GenericProjectile {

    public SonicShotgunProjectile(EntityType<? extends SonicShotgunProjectile> type, Level level) {
        super(type, level);
        // Only the damage kind differs; flight, pierce and damage drop stay as in
        // GenericProjectile.
        setDamageKind(TGDamageTypes.TG_SONIC, DamageType.PHYSICAL, DeathType.DEFAULT);
    }
}
