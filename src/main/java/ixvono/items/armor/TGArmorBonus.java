package ixvono.items.armor;

/**
 * Bonuses worn armour pieces and special-slot gear give. Values from all worn items add up.
 */
public enum TGArmorBonus {
    /** At least 1 puts out fire and makes the wearer immune to fire damage. */
    COOLING_SYSTEM,
    /** Movement speed, as a multiplier on the total (0.1 = +10 %). */
    SPEED,
    /** Extra movement speed while in water or lava. */
    SPEED_WATER,
    /** Extra maximum health points. */
    EXTRA_HEART,
    KNOCKBACK_RESISTANCE,
    /** Above 0 lets the wearer step up full blocks (switchable). */
    STEPASSIST,
    /** Above 0 keeps night vision up (switchable). */
    NIGHTVISION,
    /** Above 0 lets the wearer fly. */
    CREATIVE_FLIGHT,
    /** Fly speed, as a fraction added to the default. */
    FLYSPEED,
    /** Added to the vertical velocity of a jump. */
    JUMP,
    /** Fraction of fall damage taken off (1 = none taken). */
    FALLDMG,
    /** Blocks of fall that do no damage. */
    FREEHEIGHT,
    /** Mining speed, as a fraction added. */
    BREAKSPEED,
    /** Extra mining speed while in water or lava. */
    BREAKSPEED_WATER,
    OXYGEN_GEAR,
    RAD_RESISTANCE
}
