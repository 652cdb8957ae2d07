package ixvono.entities.projectiles;

import ixvono.api.damagesystem.DeathType;

/**
 * Ignition and death-type parameters of the nether blaster's shot.
 */
final class NetherBlasterEffects {

    /**
     * Burn time applied to hit entities.
     */
    static final int ENTITY_IGNITE_TIME = 4;

    /**
     * Death type of the shot.
     */
    static final DeathType DEATH_TYPE = DeathType.LASER;

    /**
     * Holds only constants and is never instantiated.
     */
    private NetherBlasterEffects() {
    }
}
