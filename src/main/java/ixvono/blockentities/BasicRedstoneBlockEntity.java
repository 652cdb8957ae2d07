package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Owned block entity that a redstone signal can switch: it may ignore the signal, run only with
 * it, or run only without it.
 */
public abstract class BasicRedstoneBlockEntity extends BasicOwnedBlockEntity {

    public static final byte REDSTONE_IGNORE = 0;
    public static final byte REDSTONE_ON_SIGNAL = 1;
    public static final byte REDSTONE_NO_SIGNAL = 2;
    private static final byte REDSTONE_MODES = 3;

    /** Button id of the redstone ("R") button. */
    public static final int BUTTON_REDSTONE = 2;

    protected byte redstoneBehaviour = REDSTONE_IGNORE;
    /** Whether the block is powered, kept up to date by neighbour changes. */
    protected boolean redstoneSignal = false;

    protected BasicRedstoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int inventorySize, boolean hasRotation) {
        super(type, pos, state, inventorySize, hasRotation);
    }

    public byte getRedstoneBehaviour() {
        return this.redstoneBehaviour;
    }

    public void setSignal(boolean signal) {
        this.redstoneSignal = signal;
    }

    /** Whether the redstone setting lets the block run now. */
    protected boolean isRedstoneEnabled() {
        switch (this.redstoneBehaviour) {
        case REDSTONE_ON_SIGNAL:
            return this.redstoneSignal;
        case REDSTONE_NO_SIGNAL:
            return !this.redstoneSignal;
        default:
            return true;
        }
    }

    /** Reads the signal again; called by the block when a neighbour changes. */
    public void onNeighborBlockChange() {
        if (this.f_58857_ == null) {
            return;
        }
        boolean signal = this.f_58857_.m_276867_(this.f_58858_);
        if (signal != this.redstoneSignal) {
            this.setSignal(signal);
            this.needUpdate();
        }
    }

    public String getRedstoneModeText() {
        return "ixvono.container.redstone.mode." + this.redstoneBehaviour;
    }

    public String getSignalStateText() {
        return "ixvono.container.info." + (this.redstoneSignal ? "on" : "off");
    }

    @Override
    public void buttonClicked(int id, Player ply, String data) {
        if (id == BUTTON_REDSTONE) {
            if (this.isUseableByPlayer(ply)) {
                this.redstoneBehaviour = (byte) ((this.redstoneBehaviour + 1) % REDSTONE_MODES);
                this.needUpdate();
            }
        } else {
            super.buttonClicked(id, ply, data);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128344_("redstoneBehaviour", this.redstoneBehaviour);
        tag.m_128379_("redstoneSignal", this.redstoneSignal);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.redstoneBehaviour = tag.getByte("redstoneBehaviour");
        this.redstoneSignal = tag.m_128471_("redstoneSignal");
    }
}
