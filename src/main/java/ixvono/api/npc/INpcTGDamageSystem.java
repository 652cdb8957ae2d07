package ixvono.api.npc;

/**
 * Marks a living entity whose incoming damage goes through the Ixvono armour model as a wrapped
 * Ixvono damage source (DamageSystem.applyTGArmor) instead of the player armour path.
 */
public interface INpcTGDamageSystem {
}
