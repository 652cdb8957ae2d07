// Stand-in for the host's class of this name: a plain energy store with capacity and transfer limits.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage {
	protected int energy;
	protected int capacity;
	protected int maxReceive;
	protected int maxExtract;

	public EnergyStorage(int capacity, int maxReceive, int maxExtract) {
		this.capacity = capacity;
		this.maxReceive = maxReceive;
		this.maxExtract = maxExtract;
	}

	@Override
	public int receiveEnergy(int amount, boolean simulate) {
		// Negative results clamp to 0 in this stub, while Forge's class has no such floor and
		// returns them as they are.
		int received = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, amount)));
		if (!simulate) energy += received;
		return received;
	}

	@Override
	public int extractEnergy(int amount, boolean simulate) {
		int extracted = Math.max(0, Math.min(energy, Math.min(maxExtract, amount)));
		if (!simulate) energy -= extracted;
		return extracted;
	}

	@Override
	public int getEnergyStored() {
		return energy;
	}

	@Override
	public int getMaxEnergyStored() {
		return capacity;
	}

	@Override
	public boolean canExtract() {
		return maxExtract > 0;
	}

	@Override
	public boolean canReceive() {
		return maxReceive > 0;
	}
}
