/*
 * Supplies the values a mounted turret draws from its host: weapon, ammo use, tier, armor, facing,
 * owner, PvP and animal-targeting settings.
 */
package ixvono.api.npc;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import ixvono.entities.npcs.NPCTurret;

/**
 * Contract implemented by block entities that host one mounted turret.
 */
public interface ITurretMount {
    ItemStack getWeapon();

    boolean consumeAmmo();

    int getTurretTier();

    int getTurretArmorValue();

    Direction getFacing();

    byte getPvpSetting();

    UUID getOwner();

    boolean attackAnimals();

    void onTurretDeath();

    void needUpdate();

    /**
     * Pairs with getMountedTurret, which reads the turret stored here.
     */
    void setMountedTurret(NPCTurret turret);

    NPCTurret getMountedTurret();
}
