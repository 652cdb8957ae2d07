// Stand-in for the host's class of this name: an energy store (Forge Energy).
package net.minecraftforge.energy;

public interface IEnergyStorage {
	/** Adds up to the amount; returns what was (or, simulated, would be) taken in. */
	int receiveEnergy(int maxReceive, boolean simulate);

	/** Takes out up to the amount; returns what was (or would be) taken. */
	int extractEnergy(int maxExtract, boolean simulate);

	int getEnergyStored();

	int getMaxEnergyStored();

	boolean canExtract();

	boolean canReceive();
}
