/*
 * Runs a two-slot reaction machine that reacts the item in slot 0 with fluid from its own tank
 * into slot 1. A recipe is looked up from the item, the tank fluid, the intensity and the liquid
 * level together; when one matches and the base machine can start, the item and fluid are consumed
 * at once and a timed run begins. The tank is offered to other blocks as a fluid handler. Each
 * change to the tank, intensity or level is reported through setContentsChanged. All three values
 * are saved and loaded with the block entity.
 */
package ixvono.blockentities.multiblock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import ixvono.TGBlockEntities;
import ixvono.menu.ReactionChamberMenu;
import ixvono.recipes.machines.ReactionChamberRecipe;

/**
 * Master of the formed reaction chamber: the item in slot 0 reacts in the fluid of the tank, at
 * the chamber's intensity and liquid level (0-10 each), into slot 1 per {@link ReactionChamberRecipe}.
 */
public class ReactionChamberMasterBlockEntity extends MultiBlockMachineMasterBlockEntity {

	public static final int SLOT_INPUT = 0, SLOT_OUTPUT = 1;
	public static final int TANK_CAPACITY = 10000;
	public static final int MAX_POWER = 100000;
	/**
	 * Upper bound for both intensity and liquid level; the setters clamp each value into 0 to
	 * MAX_LEVEL.
	 */
	public static final byte MAX_LEVEL = 10;
	/** Screen buttons: intensity up and down, liquid level up and down. */
	public static final int BUTTON_INTENSITY_UP = 3, BUTTON_INTENSITY_DOWN = 4, BUTTON_LEVEL_UP = 5, BUTTON_LEVEL_DOWN = 6;

	protected byte intensity = 0;
	protected byte liquidLevel = 0;
	/**
	 * Fills and drains through this tank, whether from pipes or from the chamber's own drain, run
	 * onContentsChanged and so flag the chamber as changed.
	 */
	protected final FluidTank inputTank = new FluidTank(TANK_CAPACITY) {
		@Override
		protected void onContentsChanged() {
			ReactionChamberMasterBlockEntity.this.setContentsChanged(true);
		}
	};
	/**
	 * Hands out this one tank to capability callers; invalidateCaps invalidates it when the block
	 * entity's capabilities go away.
	 */
	private final LazyOptional<IFluidHandler> fluidCap = LazyOptional.of(() -> this.inputTank);

	public ReactionChamberMasterBlockEntity(BlockPos pos, BlockState state) {
		// Two inventory slots, with output starting at SLOT_OUTPUT, so slot 0 is the only input
		// slot.
		super(TGBlockEntities.REACTIONCHAMBER.get(), pos, state, 2, SLOT_OUTPUT, MAX_POWER, "reactionchamber");
	}

	public FluidTank getInputTank() {
		return this.inputTank;
	}

	public void dumpInputTank() {
		// setFluid does not run onContentsChanged, so the change is flagged by hand on the next
		// line.
		this.inputTank.setFluid(FluidStack.EMPTY);
		this.setContentsChanged(true);
	}

	public byte getIntensity() {
		return this.intensity;
	}

	public void setIntensity(byte intensity) {
		// Clamps before storing: 11 becomes 10 and -1 becomes 0.
		this.intensity = (byte) Math.max(0, Math.min(MAX_LEVEL, intensity));
		this.setContentsChanged(true);
	}

	public byte getLiquidLevel() {
		return this.liquidLevel;
	}

	public void setLiquidLevel(byte liquidLevel) {
		this.liquidLevel = (byte) Math.max(0, Math.min(MAX_LEVEL, liquidLevel));
		this.setContentsChanged(true);
	}

	/** Progress of the running reaction, 0 to 1. */
	public double getProgress() {
		// For example, progress 50 of totaltime 200 gives 0.25; with totaltime 0, meaning no run,
		// it gives 0 rather than dividing by zero.
		return this.totaltime > 0 ? (double) this.progress / this.totaltime : 0.0D;
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		// Checks only the item against every recipe's input; the fluid, intensity and level are
		// not checked here.
		return ReactionChamberRecipe.recipes.stream().anyMatch(recipe -> recipe.input.matches(stack));
	}

	@Override
	protected void checkAndStartOperation() {
		ReactionChamberRecipe recipe = ReactionChamberRecipe.getRecipeFor(this.inventory.getStackInSlot(SLOT_INPUT),
				this.inputTank.getFluid(), this.intensity, this.liquidLevel);
		// With no matching recipe, or when canStart refuses, nothing is consumed.
		if (recipe == null || !this.canStart(recipe.energyPerTick, List.of(recipe.output))) {
			return;
		}
		// The item and the recipe's fluid amount are taken before the run starts, not when it
		// ends.
		this.consume(SLOT_INPUT, recipe.input.amount);
		this.inputTank.drain(recipe.fluid.getAmount(), IFluidHandler.FluidAction.EXECUTE);
		this.start(recipe.time, recipe.energyPerTick, List.of(recipe.output));
	}

	/** The screen steps the intensity or the liquid level by one, within 0 to MAX_LEVEL. */
	@Override
	public void buttonClicked(int id, Player ply, String data) {
		if (id >= BUTTON_INTENSITY_UP && id <= BUTTON_LEVEL_DOWN) {
			if (this.isUseableByPlayer(ply)) {
				// Ids 3 and 5 step up and ids 4 and 6 step down; ids 3 and 4 change intensity, 5
				// and 6 change the level. For example, id 6 gives step -1 on the liquid level.
				int step = id == BUTTON_INTENSITY_UP || id == BUTTON_LEVEL_UP ? 1 : -1;
				if (id <= BUTTON_INTENSITY_DOWN) {
					// The sum can reach -1 or MAX_LEVEL + 1; setIntensity clamps it back into
					// range.
					this.setIntensity((byte) (this.intensity + step));
				} else {
					this.setLiquidLevel((byte) (this.liquidLevel + step));
				}
				this.needUpdate();
			}
		} else {
			// Any other id goes to the base machine's button handling.
			super.buttonClicked(id, ply, data);
		}
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new ReactionChamberMenu(id, playerInv, this);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) {
		if (capability == ForgeCapabilities.FLUID_HANDLER) {
			// The tank is offered on every side, since facing is not checked.
			return this.fluidCap.cast();
		}
		return super.getCapability(capability, facing);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		this.fluidCap.invalidate();
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// The tank is stored as a nested compound under its own key.
		tag.m_128365_("inputTank", this.inputTank.writeToNBT(new CompoundTag()));
		tag.m_128344_("intensity", this.intensity);
		tag.m_128344_("liquidLevel", this.liquidLevel);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.inputTank.readFromNBT(tag.m_128469_("inputTank"));
		this.intensity = tag.getByte("intensity");
		// A byte missing from the tag reads as 0.
		this.liquidLevel = tag.getByte("liquidLevel");
	}
}
