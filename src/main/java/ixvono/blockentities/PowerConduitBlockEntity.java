/*
 * Buffers energy in a conduit block and spreads it to neighbouring blocks on each tick call. tick
 * first refreshes the block's connections every CONNECTION_REFRESH_INTERVAL calls, then, if the
 * buffer holds energy, hands it to the output port, which pushes up to TRANSFER_RATE to the
 * neighbours a filter accepts. Other blocks reach the same buffer through the ENERGY capability,
 * served by an inner port that calls m_6596_ after each real transfer. The stored amount is
 * written to and read back from the "powerStored" tag.
 */
package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import ixvono.TGBlockEntities;
import ixvono.blocks.machines.PowerConduitBlock;

public class PowerConduitBlockEntity extends BlockEntity {

    public static final int TRANSFER_RATE = 10000;
    public static final int CAPACITY = 40000;
    private static final int CONNECTION_REFRESH_INTERVAL = 40;

    /**
     * Counts tick calls since the last connection refresh; it is not saved, so it restarts at 0
     * after a load.
     */
    private int refreshTimer = 0;

    /**
     * The buffer is sized by CAPACITY, with TRANSFER_RATE passed for both of its rate arguments.
     */
    private final EnergyStoragePlus buffer = new EnergyStoragePlus(CAPACITY, TRANSFER_RATE, TRANSFER_RATE);
    private final IEnergyStorage externalEnergy = new ExternalEnergyPort();
    /**
     * Every side and every caller shares this one LazyOptional over externalEnergy, so
     * invalidating it in invalidateCaps cuts all of them off at once.
     */
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> externalEnergy);
    private final EnergyOutputPort output = new EnergyOutputPort();

    public PowerConduitBlockEntity(BlockPos pos, BlockState state) {
        super(TGBlockEntities.POWER_CONDUIT.get(), pos, state);
    }

    public int getEnergyStored() {
        return this.buffer.getEnergyStored();
    }

    public void tick() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        // Because of the pre-increment, the refresh runs on the 40th call, and again on every 40th
        // call after each reset to 0.
        if (++this.refreshTimer >= CONNECTION_REFRESH_INTERVAL) {
            this.refreshTimer = 0;
            PowerConduitBlock.refreshConnections(this.f_58857_, this.f_58858_, this.m_58900_());
        }
        // An empty buffer has nothing to push, so the push is skipped, but the connection refresh
        // above has still run.
        if (this.buffer.getEnergyStored() <= 0) {
            return;
        }
        // Only push to neighbours that are not conduits, or to conduits currently holding
        // less power than this one.
        int moved = this.output.push(this.f_58857_, this.f_58858_, this.buffer, TRANSFER_RATE,
                (neighbour, storage) -> !(neighbour instanceof PowerConduitBlockEntity other)
                        || other.getEnergyStored() < this.buffer.getEnergyStored());
        // Only a push that moved energy calls m_6596_, so idle ticks leave the entity unmarked.
        if (moved > 0) {
            this.m_6596_();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("powerStored", this.buffer.getEnergyStored());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.buffer.setEnergyStored(tag.m_128451_("powerStored"));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) {
        // facing is never checked, so every side, and a null facing, gets the same energy port.
        if (capability == ForgeCapabilities.ENERGY) {
            return this.energyCap.cast();
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.energyCap.invalidate();
        this.output.clear();
    }

    /**
     * Gives other blocks access to the buffer in both directions; simulated or zero transfers
     * leave the entity unmarked, while real ones call m_6596_.
     */
    private final class ExternalEnergyPort implements IEnergyStorage {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = PowerConduitBlockEntity.this.buffer.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                PowerConduitBlockEntity.this.m_6596_();
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = PowerConduitBlockEntity.this.buffer.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) {
                PowerConduitBlockEntity.this.m_6596_();
            }
            return extracted;
        }

        @Override
        public int getEnergyStored() {
            return PowerConduitBlockEntity.this.buffer.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return PowerConduitBlockEntity.this.buffer.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return true;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    }
}
