// Stand-in for the host's class of this name: the data and logic held at one block position, with capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity implements ICapabilityProvider {
	private final BlockEntityType<?> type;
	/** level */
	protected Level f_58857_;
	/** worldPosition */
	protected final BlockPos f_58858_;
	private BlockState blockState;
	private boolean removed;
	private boolean changed;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.f_58858_ = pos;
		this.blockState = state;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	/** getLevel */
	public Level m_58904_() {
		return f_58857_;
	}

	public void setLevel(Level level) {
		this.f_58857_ = level;
	}

	/** getBlockPos */
	public BlockPos m_58899_() {
		return f_58858_;
	}

	/** getBlockState */
	public BlockState m_58900_() {
		return blockState;
	}

	public void setBlockState(BlockState state) {
		this.blockState = state;
	}

	/** isRemoved */
	public boolean m_58901_() {
		return removed;
	}

	/** Marks it removed and drops its capabilities, as the game does when the block goes. */
	public void setRemoved() {
		removed = true;
		invalidateCaps();
	}

	/** setChanged: the chunk must be saved */
	public void m_6596_() {
		changed = true;
	}

	/** Whether {@link #m_6596_} was called since the last save. */
	public boolean isChanged() {
		return changed;
	}

	/** load */
	public void m_142466_(CompoundTag tag) {
	}

	/** saveAdditional */
	protected void m_183515_(CompoundTag tag) {
	}

	/** What the game saves for this block entity. */
	public CompoundTag saveWithoutMetadata() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		changed = false;
		return tag;
	}

	/** What the client is sent when the chunk loads. */
	public CompoundTag getUpdateTag() {
		return new CompoundTag();
	}

	/** What the client is sent when the block entity changes; null for nothing. */
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return null;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		return LazyOptional.empty();
	}

	public void invalidateCaps() {
	}
}
