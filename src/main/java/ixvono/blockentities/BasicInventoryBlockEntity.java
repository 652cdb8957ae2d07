package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import ixvono.blockentities.operation.ItemStackHandlerPlus;

/**
 * Block entity with an item inventory and, optionally, a rotation (0..3, the placer's look
 * direction in quarter turns). The crowbar rotates it or dismantles it into an item that keeps
 * its data; breaking it drops the contents.
 */
public abstract class BasicInventoryBlockEntity extends BlockEntity {

    /** Subclasses may replace it after the super constructor; the item capability reads it lazily. */
    protected ItemStackHandlerPlus inventory;
    /** Set by every inventory change, so an idle machine knows to look at its slots again. */
    protected boolean contentsChanged = true;

    private final boolean hasRotation;
    public byte rotation = 0;

    private final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> this.inventory);

    protected BasicInventoryBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int inventorySize, boolean hasRotation) {
        super(type, pos, state);
        this.hasRotation = hasRotation;
        this.inventory = new ItemStackHandlerPlus(inventorySize) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                BasicInventoryBlockEntity.this.setContentsChanged(true);
            }
        };
    }

    public ItemStackHandlerPlus getInventory() {
        return this.inventory;
    }

    public void setContentsChanged(boolean changed) {
        this.contentsChanged = changed;
        if (changed && this.f_58857_ != null) {
            this.m_6596_();
        }
    }

    public boolean hasRotation() {
        return this.hasRotation;
    }

    /** Only the block entity still standing at its position, within 8 blocks of the player. */
    public boolean isUseableByPlayer(Player player) {
        if (this.f_58857_ == null || this.m_58901_() || this.f_58857_.m_7702_(this.f_58858_) != this) {
            return false;
        }
        return player.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D,
                this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    public boolean canBeWrenchDismantled() {
        return true;
    }

    public boolean canBeWrenchRotated() {
        return this.hasRotation;
    }

    /** Turns a quarter turn, whatever face was clicked. */
    public void rotateTile(Direction side) {
        this.rotation = (byte) ((this.rotation + 1) % 4);
        this.needUpdate();
    }

    /** The whole saved state goes onto the dismantled item, contents included. */
    public void writeNBTforDismantling(CompoundTag tag) {
        this.m_183515_(tag);
    }

    /** Restores what {@link #writeNBTforDismantling} wrote, when the item is placed again. */
    public void readNBTfromStackTag(CompoundTag tag) {
        this.m_142466_(tag);
        this.needUpdate();
    }

    /** Empties the inventory without dropping anything (the contents left with the item). */
    public void emptyContent() {
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            this.inventory.setStackInSlot(i, ItemStack.f_41583_);
        }
    }

    /** Drops the contents where the block stood. */
    public void onBlockBreak() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            ItemStack stack = this.inventory.getStackInSlot(i);
            if (!stack.m_41619_()) {
                Block.m_49840_(this.f_58857_, this.f_58858_, stack.m_41777_());
            }
        }
        this.emptyContent();
    }

    /** Saves and sends the block entity to the clients watching it. */
    public void needUpdate() {
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            BlockState state = this.m_58900_();
            this.f_58857_.sendBlockUpdated(this.f_58858_, state, state, 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("inventory", this.inventory.serializeNBT());
        tag.m_128344_("rotation", this.rotation);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("inventory")) {
            this.inventory.deserializeNBT(tag.m_128469_("inventory"));
        }
        this.rotation = tag.getByte("rotation");
    }

    @Override
    public CompoundTag getUpdateTag() {
        return this.saveWithoutMetadata();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) {
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return this.itemCap.cast();
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.itemCap.invalidate();
    }
}
