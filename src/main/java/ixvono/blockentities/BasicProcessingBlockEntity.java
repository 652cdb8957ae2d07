package ixvono.blockentities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import ixvono.TGConfig;
import ixvono.blockentities.operation.ItemStackHandlerPlus;

/**
 * Machine that turns inputs into outputs: the slots below firstOutput take inputs, the rest hold
 * outputs. An operation takes its inputs when it starts, only if all its outputs will fit and the
 * buffer holds a tick's energy, and puts the outputs out when it ends. Hoppers put only valid
 * inputs in and take only outputs.
 */
public abstract class BasicProcessingBlockEntity extends BasicMachineBlockEntity implements MenuProvider {

	protected final int firstOutput;
	/** The outputs of the running operation, one per output slot at most. */
	protected final ItemStackHandler pending;
	private final String name;
	/** Energy per tick of the running operation. */
	protected int powerPerTick = 0;
	/** A recipe matched but the energy was short: look again every tick until it comes. */
	private boolean waitingForPower = false;

	protected BasicProcessingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int inventorySize,
			int firstOutput, int maximumPower, String name) {
		super(type, pos, state, inventorySize, true, maximumPower);
		this.firstOutput = firstOutput;
		this.pending = new ItemStackHandler(inventorySize - firstOutput);
		this.name = name;
		this.inventory = new ItemStackHandlerPlus(inventorySize) {
			@Override
			protected void onContentsChanged(int slot) {
				super.onContentsChanged(slot);
				BasicProcessingBlockEntity.this.setContentsChanged(true);
			}

			@Override
			protected boolean allowItemInSlot(int slot, ItemStack stack) {
				return slot < BasicProcessingBlockEntity.this.firstOutput && BasicProcessingBlockEntity.this.isValidInput(slot, stack);
			}

			@Override
			protected boolean allowExtractFromSlot(int slot, int amount) {
				return slot >= BasicProcessingBlockEntity.this.firstOutput;
			}
		};
	}

	/** Whether the input slot may take the stack from outside. */
	protected abstract boolean isValidInput(int slot, ItemStack stack);

	@Override
	public void tick() {
		if (this.waitingForPower) {
			this.waitingForPower = false;
			this.contentsChanged = true;
		}
		super.tick();
	}

	/** Whether an operation of that energy per tick may start now and its outputs will fit. */
	protected boolean canStart(int power, List<ItemStack> outputs) {
		this.waitingForPower = !TGConfig.machinesNeedNoPower() && this.energy.getEnergyStored() < power;
		return !this.waitingForPower && this.outputsFit(outputs);
	}

	/** Whether the outputs, together, fit into the output slots. */
	private boolean outputsFit(List<ItemStack> outputs) {
		ItemStackHandler copy = new ItemStackHandler(this.pending.getSlots());
		for (int i = 0; i < copy.getSlots(); i++) {
			copy.setStackInSlot(i, this.inventory.getStackInSlot(this.firstOutput + i).m_41777_());
		}
		for (ItemStack out : outputs) {
			ItemStack rest = out.m_41777_();
			for (int i = 0; i < copy.getSlots() && !rest.m_41619_(); i++) {
				rest = copy.insertItem(i, rest, false);
			}
			if (!rest.m_41619_()) {
				return false;
			}
		}
		return true;
	}

	/** Takes the amount out of the input slot. */
	protected void consume(int slot, int amount) {
		this.inventory.extractWithoutCheck(slot, amount, false);
	}

	/**
	 * Starts an operation of the given ticks and energy per tick that puts out the outputs when it
	 * ends.
	 */
	protected void start(int time, int power, List<ItemStack> outputs) {
		this.powerPerTick = power;
		for (int i = 0; i < outputs.size(); i++) {
			this.pending.setStackInSlot(i, outputs.get(i).m_41777_());
		}
		this.progress = 0;
		this.totaltime = time;
	}

	@Override
	protected void finishedOperation() {
		for (int p = 0; p < this.pending.getSlots(); p++) {
			ItemStack rest = this.pending.getStackInSlot(p);
			for (int i = this.firstOutput; i < this.inventory.getSlots() && !rest.m_41619_(); i++) {
				rest = this.inventory.insertItemNoCheck(i, rest, false);
			}
			this.pending.setStackInSlot(p, ItemStack.f_41583_);
		}
	}

	@Override
	protected int getNeededPower() {
		return this.powerPerTick;
	}

	@Override
	protected void playAmbientSound() {
	}

	public boolean isWorking() {
		return this.totaltime > 0;
	}

	/** Progress of the running operation scaled to 0..limit. */
	public int getProgressScaled(int limit) {
		return this.totaltime > 0 ? this.progress * limit / this.totaltime : 0;
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("ixvono.container." + this.name);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128365_("pending", this.pending.serializeNBT());
		tag.m_128405_("powerPerTick", this.powerPerTick);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		if (tag.m_128441_("pending")) {
			this.pending.deserializeNBT(tag.m_128469_("pending"));
		}
		this.powerPerTick = tag.m_128451_("powerPerTick");
	}
}
