package ixvono.blockentities;

import net.minecraftforge.energy.EnergyStorage;

/**
 * Forge energy buffer whose content can also be set directly (loading, menu sync, generators).
 */
public class EnergyStoragePlus extends EnergyStorage {

    public EnergyStoragePlus(int capacity, int maxReceive, int maxExtract) {
        super(capacity, maxReceive, maxExtract);
    }

    /** Kept within 0..capacity. */
    public void setEnergyStored(int energy) {
        this.energy = Math.max(0, Math.min(this.capacity, energy));
    }
}
