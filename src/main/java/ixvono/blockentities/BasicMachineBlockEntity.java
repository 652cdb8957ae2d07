/*
 * Runs a timed, powered operation on the server tick and offers its energy buffer to neighbours.
 * When totaltime is above zero, tick pays getNeededPower() through consumePower and advances
 * progress, calling finishedOperation when progress reaches it. When idle with contentsChanged
 * set, tick clears the flag and lets checkAndStartOperation set totaltime. The outside energy
 * capability wraps the buffer in a port whose direction follows allowExternalEnergyInput.
 */
package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import ixvono.TGConfig;

/**
 * Powered machine. While an operation runs (totaltime > 0) and redstone allows it, every server
 * tick spends getNeededPower() FE and advances progress; at totaltime the operation finishes.
 * An idle machine tries to start one whenever its inventory changed.
 */
public abstract class BasicMachineBlockEntity extends BasicRedstoneBlockEntity {

    public int progress = 0;
    /**
     * Zero means idle; tick uses it to choose between advancing an operation and trying to start
     * one.
     */
    public int totaltime = 0;

    protected final EnergyStoragePlus energy;
    /** Outside view of the buffer: consumers only take energy in, producers only give it out. */
    private final LazyOptional<IEnergyStorage> energyCap;

    protected BasicMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int inventorySize, boolean hasRotation, int maximumPower) {
        super(type, pos, state, inventorySize, hasRotation);
        this.energy = new EnergyStoragePlus(maximumPower, maximumPower, maximumPower);
        // Neighbours get this port, which passes transfers to the buffer only in the direction
        // allowExternalEnergyInput permits and returns zero otherwise.
        IEnergyStorage port = new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                int received = canReceive() ? energy.receiveEnergy(maxReceive, simulate) : 0;
                // m_6596_ is called only for a real, non-zero transfer; a simulated query changes
                // nothing.
                if (received > 0 && !simulate) m_6596_();
                return received;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                int extracted = canExtract() ? energy.extractEnergy(maxExtract, simulate) : 0;
                if (extracted > 0 && !simulate) m_6596_();
                return extracted;
            }

            @Override
            public int getEnergyStored() {
                return energy.getEnergyStored();
            }

            @Override
            public int getMaxEnergyStored() {
                return energy.getMaxEnergyStored();
            }

            @Override
            public boolean canExtract() {
                // Exactly one of canExtract and canReceive is true at any time, so the port never
                // both takes and gives.
                return !allowExternalEnergyInput();
            }

            @Override
            public boolean canReceive() {
                return allowExternalEnergyInput();
            }
        };
        this.energyCap = LazyOptional.of(() -> port);
    }

    public EnergyStoragePlus getEnergyStorage() {
        return this.energy;
    }

    /** FE spent per tick of a running operation. */
    protected abstract int getNeededPower();

    /** Starts an operation (sets totaltime) if the inventory allows one. */
    protected abstract void checkAndStartOperation();

    /** Puts out the result of the operation that just ended. */
    protected abstract void finishedOperation();

    /** Called every tick the operation advanced. */
    protected abstract void playAmbientSound();

    /**
     * Overriding this to return false turns the port round, so neighbours can only draw energy.
     */
    protected boolean allowExternalEnergyInput() {
        return true;
    }

    public void tick() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        if (this.totaltime > 0) {
            // If redstone forbids running or the buffer is short, nothing changes this tick:
            // progress is kept, not reset, and the operation resumes later.
            if (this.isRedstoneEnabled() && this.consumePower(this.getNeededPower())) {
                this.progress++;
                this.playAmbientSound();
                // Example: with totaltime 100, the hundredth paid tick brings progress to 100,
                // finishes, and resets both counters.
                if (this.progress >= this.totaltime) {
                    this.finishedOperation();
                    this.progress = 0;
                    this.totaltime = 0;
                    // lets the next operation start on the following tick
                    this.setContentsChanged(true);
                    this.needUpdate();
                } else {
                    // Mid-operation ticks only call m_6596_; in this method, clients are sent an
                    // update only when an operation starts or finishes.
                    this.m_6596_();
                }
            }
        } else if (this.contentsChanged && this.isRedstoneEnabled()) {
            // The flag is cleared before the attempt, so an inventory change made while starting
            // sets it again instead of being lost.
            this.setContentsChanged(false);
            this.checkAndStartOperation();
            // checkAndStartOperation signals success only by setting totaltime; if it stays zero,
            // the machine waits for the next inventory change.
            if (this.totaltime > 0) {
                this.needUpdate();
            }
        }
    }

    private boolean consumePower(int amount) {
        if (TGConfig.machinesNeedNoPower()) {
            return true;
        }
        // A tick is paid in full or not at all; part of the cost is never taken.
        if (this.energy.getEnergyStored() < amount) {
            return false;
        }
        this.energy.setEnergyStored(this.energy.getEnergyStored() - amount);
        return true;
    }

    /** Whether the whole stack fits into the slot. */
    public boolean canOutput(ItemStack stack, int slot) {
        // Simulated insert into that one slot; an empty remainder means the whole stack fits.
        return this.inventory.insertItemNoCheck(slot, stack, true).m_41619_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("progress", this.progress);
        tag.m_128405_("totaltime", this.totaltime);
        // Stored energy is saved with the rest of the state, so a reloaded or dismantled machine
        // keeps its charge.
        tag.m_128405_("energy", this.energy.getEnergyStored());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.progress = tag.m_128451_("progress");
        this.totaltime = tag.m_128451_("totaltime");
        this.energy.setEnergyStored(tag.m_128451_("energy"));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) {
        if (capability == ForgeCapabilities.ENERGY) {
            return this.energyCap.cast();
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The port is invalidated together with the inherited item capability, so neighbours drop
        // their cached reference at the same time.
        this.energyCap.invalidate();
    }
}
