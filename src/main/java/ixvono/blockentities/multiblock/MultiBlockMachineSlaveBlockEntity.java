package ixvono.blockentities.multiblock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import ixvono.TGBlockEntities;

/**
 * Part (slave) of a multiblock machine: it knows its master once the structure is formed.
 */
public class MultiBlockMachineSlaveBlockEntity extends BlockEntity {

	@Nullable
	private BlockPos masterPos;
	/** The part's role in the formed machine, e.g. 1 for a bottom input and 2 for the top input of the reaction chamber. */
	private byte type = 0;

	public MultiBlockMachineSlaveBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.MULTIBLOCK_SLAVE.get(), pos, state);
	}

	public boolean hasMaster() {
		return this.masterPos != null;
	}

	@Nullable
	public BlockPos getMasterPos() {
		return this.masterPos;
	}

	public void setType(byte type) {
		this.type = type;
	}

	/** Binds this part to the master. */
	public void updateMaster(MultiBlockMachineMasterBlockEntity master) {
		this.masterPos = master.m_58899_();
		master.addSlave(this.f_58858_);
	}

	void clearMaster() {
		this.masterPos = null;
		this.type = 0;
		this.needUpdate();
	}

	/** This part broke: the master unforms the whole structure. */
	public void notifyMasterMultiblockBreak() {
		if (this.masterPos != null && this.f_58857_.m_7702_(this.masterPos) instanceof MultiBlockMachineMasterBlockEntity master) {
			master.notifyMultiblockBreak();
		}
	}

	/** A formed part collides as a whole block; the formed machine fills its structure. */
	public VoxelShape getFormedCollisionShape() {
		return Shapes.m_83144_();
	}

	/** Saves and sends the part to the clients watching it. */
	public void needUpdate() {
		this.m_6596_();
		if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
			this.f_58857_.sendBlockUpdated(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
		}
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		if (this.masterPos != null) {
			tag.putLong("master", this.masterPos.asLong());
		}
		tag.m_128344_("type", this.type);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.masterPos = tag.m_128441_("master") ? BlockPos.m_122022_(tag.m_128454_("master")) : null;
		this.type = tag.getByte("type");
	}

	@Override
	public CompoundTag getUpdateTag() {
		return this.saveWithoutMetadata();
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
