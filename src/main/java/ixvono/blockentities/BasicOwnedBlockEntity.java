package ixvono.blockentities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Inventory block entity with an owner and a security level deciding who may use it.
 */
public abstract class BasicOwnedBlockEntity extends BasicInventoryBlockEntity {

    /** Anyone may use the block. */
    public static final byte SECURITY_PUBLIC = 0;
    /** Only the owner may use the block. */
    public static final byte SECURITY_OWNER = 1;
    private static final byte SECURITY_LEVELS = 2;

    /** Button id of the security ("S") button; ids 0-1 belong to this class. */
    public static final int BUTTON_SECURITY = 1;

    @Nullable
    protected UUID owner;
    protected byte security = SECURITY_PUBLIC;

    protected BasicOwnedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int inventorySize, boolean hasRotation) {
        super(type, pos, state, inventorySize, hasRotation);
    }

    @Nullable
    public UUID getOwner() {
        return this.owner;
    }

    public void setOwner(Player player) {
        this.owner = player.m_20148_();
        this.needUpdate();
    }

    public byte getSecurity() {
        return this.security;
    }

    public boolean isOwner(Player player) {
        return this.owner != null && this.owner.equals(player.m_20148_());
    }

    /** An unowned block counts as public, whatever its level. */
    @Override
    public boolean isUseableByPlayer(Player player) {
        return super.isUseableByPlayer(player)
                && (this.security == SECURITY_PUBLIC || this.owner == null || this.isOwner(player));
    }

    /**
     * Handles a screen button sent through PacketGuiButtonClick. The security button cycles the
     * level, for the owner only; anyone else gets the denied message.
     */
    public void buttonClicked(int id, Player ply, String data) {
        if (id == BUTTON_SECURITY && super.isUseableByPlayer(ply)) {
            if (this.owner == null || this.isOwner(ply)) {
                this.security = (byte) ((this.security + 1) % SECURITY_LEVELS);
                this.needUpdate();
            } else {
                ply.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.owner != null) {
            tag.putUUID("owner", this.owner);
        }
        tag.m_128344_("security", this.security);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        this.security = tag.getByte("security");
    }
}
