/*
 * Configures a beam hitting its whole range on the first tick, with radiation damage and bio
 * deaths.
 */
package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageTypes;

/**
 * Beam of the nuclear death ray: radiation damage, bio death.
 */
public class NDRProjectile extends AbstractBeamProjectile {

    public NDRProjectile(EntityType<? extends NDRProjectile> type, Level level) {
        super(type, level);
        // The key selects the registry damage type of each hit's damage source.
        setDamageKind(TGDamageTypes.TG_RADIATION, DamageType.RADIATION, DeathType.BIO);
    }
}
