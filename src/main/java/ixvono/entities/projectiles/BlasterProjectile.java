/*
 * Configures a blaster bolt that flies as a straight GenericProjectile, dealing energy damage with
 * laser deaths and showing blue effects on block impacts.
 */
package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageTypes;

/**
 * Blaster bolt: energy damage, laser death, blue impacts.
 */
public class BlasterProjectile extends GenericProjectile {

    public BlasterProjectile(EntityType<? extends BlasterProjectile> type, Level level) {
        super(type, level);
        // Subclasses run after this, so the cyberdemon bolt's deathType replaces LASER.
        setDamageKind(TGDamageTypes.TG_ENERGY, DamageType.ENERGY, DeathType.LASER);
        this.blue = true;
    }
}
