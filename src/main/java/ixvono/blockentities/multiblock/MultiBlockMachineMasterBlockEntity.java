package ixvono.blockentities.multiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.blockentities.BasicProcessingBlockEntity;
import ixvono.blocks.machines.MultiBlockMachineBlock;

/**
 * Master (controller) of a multiblock machine. It runs only while its structure is formed, knows
 * its bound slaves, and unbinds them all when any part of the structure breaks.
 */
public abstract class MultiBlockMachineMasterBlockEntity extends BasicProcessingBlockEntity {

	protected boolean formed = false;
	/** The clicked side (2-5) the structure was formed from. */
	protected byte formSide = 0;
	protected final List<BlockPos> slaves = new ArrayList<>();

	protected MultiBlockMachineMasterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int inventorySize,
			int firstOutput, int maximumPower, String name) {
		super(type, pos, state, inventorySize, firstOutput, maximumPower, name);
	}

	public boolean isFormed() {
		return this.formed;
	}

	/** Called by a slave as it binds to this master. */
	void addSlave(BlockPos pos) {
		this.slaves.add(pos);
	}

	/** Marks the structure formed (or not) from the side, with FORMED on the master and every bound slave. */
	public void setComplete(boolean complete, byte side) {
		this.formed = complete;
		this.formSide = side;
		MultiBlockMachineBlock.setFormed(this.f_58857_, this.f_58858_, complete);
		for (BlockPos pos : this.slaves) {
			MultiBlockMachineBlock.setFormed(this.f_58857_, pos, complete);
		}
		this.setContentsChanged(true);
	}

	/** Unbinds every slave and unforms the structure; a part of it broke. */
	public void notifyMultiblockBreak() {
		for (BlockPos pos : this.slaves) {
			if (this.f_58857_.m_7702_(pos) instanceof MultiBlockMachineSlaveBlockEntity slave && this.f_58858_.equals(slave.getMasterPos())) {
				slave.clearMaster();
			}
		}
		this.setComplete(false, (byte) 0);
		this.slaves.clear();
		this.needUpdate();
	}

	@Override
	public void tick() {
		if (this.formed) {
			super.tick();
		}
	}

	/** A placed controller starts unformed, whatever structure its saved data came from. */
	@Override
	public void readNBTfromStackTag(CompoundTag tag) {
		super.readNBTfromStackTag(tag);
		this.formed = false;
		this.slaves.clear();
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128379_("formed", this.formed);
		tag.m_128344_("formSide", this.formSide);
		tag.m_128405_("slaves", this.slaves.size());
		for (int i = 0; i < this.slaves.size(); i++) {
			tag.putLong("slave" + i, this.slaves.get(i).asLong());
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.formed = tag.m_128471_("formed");
		this.formSide = tag.getByte("formSide");
		this.slaves.clear();
		for (int i = 0; i < tag.m_128451_("slaves"); i++) {
			this.slaves.add(BlockPos.m_122022_(tag.m_128454_("slave" + i)));
		}
	}

}
