/*
 * Attaches one TGExtendedPlayer to a player. The constructor builds the instance and wraps it in a
 * LazyOptional, and getCapability hands that optional out only for the EXTENDED_PLAYER capability.
 * The NBT methods pass straight through to the instance's save and load.
 */
package ixvono.capabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Provides one {@link TGExtendedPlayer} per {@link Player} and serializes it to NBT.
 */
public class TGExtendedPlayerProvider implements ICapabilitySerializable<CompoundTag> {

    private final TGExtendedPlayer instance;
    private final LazyOptional<TGExtendedPlayer> opt;

    public TGExtendedPlayerProvider(Player player) {
        this.instance = new TGExtendedPlayer(player);
        this.opt = LazyOptional.of(() -> this.instance);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns opt when cap is EXTENDED_PLAYER and an empty optional for any other
        // capability; side is ignored.
        return TGCapabilities.EXTENDED_PLAYER.orEmpty(cap, opt);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        instance.saveToNBT(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        instance.loadFromNBT(nbt);
    }

    /** Invalidates the exposed {@link LazyOptional}. */
    public void invalidate() {
        // After this, callers still holding opt see it as invalid rather than getting the
        // instance.
        opt.invalidate();
    }
}
