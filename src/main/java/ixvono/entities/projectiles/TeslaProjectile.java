/*
 * Configures a beam hitting its whole range on the first tick, dealing lightning damage with the
 * default death rather than gore.
 */
package ixvono.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageTypes;

/**
 * Tesla arc: lightning damage.
 */
public class TeslaProjectile extends AbstractBeamProjectile {

    public TeslaProjectile(EntityType<? extends TeslaProjectile> type, Level level) {
        super(type, level);
        // Set here, before the first tick fires the beam.
        setDamageKind(TGDamageTypes.TG_LIGHTNING, DamageType.LIGHTNING, DeathType.DEFAULT);
    }
}
