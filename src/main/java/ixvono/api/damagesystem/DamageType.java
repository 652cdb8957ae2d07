package ixvono.api.damagesystem;

/**
 * The kinds of Ixvono damage. Armour and shields rate their protection per kind; this is not the
 * vanilla damage type registry entry.
 */
public enum DamageType {
    PHYSICAL,
    PROJECTILE,
    EXPLOSION,
    ENERGY,
    FIRE,
    ICE,
    LIGHTNING,
    DARK,
    POISON,
    RADIATION
}
