/*
 * Combines two item slots and an input tank into an item for slot 2 and a fluid for an output
 * tank. A start finds the recipe from both stacks and the input tank's fluid. It needs energy and
 * item room through canStart and room in the output tank for the whole fluid result, then takes
 * all inputs at once. The fluid result waits in pendingFluid until finishedOperation fills it in
 * after the item outputs. Every tank change sets contentsChanged, so an idle lab tries again when
 * fluid arrives or leaves.
 */
package ixvono.blockentities;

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
import ixvono.menu.ChemLabMenu;
import ixvono.recipes.machines.ChemLabRecipes;
import ixvono.recipes.machines.ChemLabRecipes.ChemLabRecipe;

/**
 * Chemistry lab: item slots 0 and 1 and the input tank feed a recipe; its item goes into slot 2,
 * its fluid into the output tank. From outside, fluid can only be filled into the input tank and
 * drained from the output tank.
 */
public class ChemLabBlockEntity extends BasicProcessingBlockEntity {

	public static final int SLOT_INPUT1 = 0, SLOT_INPUT2 = 1, SLOT_OUTPUT = 2;
	public static final int TANK_CAPACITY = 8000;
	public static final int MAX_POWER = 20000;

	/**
	 * Tank changes count as content changes, just as item changes do, so tick looks for a recipe
	 * again.
	 */
	protected final FluidTank inputTank = new FluidTank(TANK_CAPACITY) {
		@Override
		protected void onContentsChanged() {
			ChemLabBlockEntity.this.setContentsChanged(true);
		}
	};
	protected final FluidTank outputTank = new FluidTank(TANK_CAPACITY) {
		@Override
		protected void onContentsChanged() {
			ChemLabBlockEntity.this.setContentsChanged(true);
		}
	};
	/** The fluid the running operation puts out. */
	protected FluidStack pendingFluid = FluidStack.EMPTY;

	/**
	 * Neighbours see both tanks but can only fill the input tank and drain the output tank; fill
	 * and drain take no tank index.
	 */
	private final LazyOptional<IFluidHandler> fluidCap = LazyOptional.of(() -> new IFluidHandler() {
		@Override
		public int getTanks() {
			return 2;
		}

		@Override
		public FluidStack getFluidInTank(int tank) {
			return (tank == 0 ? inputTank : outputTank).getFluid();
		}

		@Override
		public int getTankCapacity(int tank) {
			return TANK_CAPACITY;
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			// Only index 0, the input tank, reports fluids as valid.
			return tank == 0;
		}

		@Override
		public int fill(FluidStack resource, FluidAction action) {
			return inputTank.fill(resource, action);
		}

		@Override
		public FluidStack drain(FluidStack resource, FluidAction action) {
			return outputTank.drain(resource, action);
		}

		@Override
		public FluidStack drain(int maxDrain, FluidAction action) {
			return outputTank.drain(maxDrain, action);
		}
	});

	public ChemLabBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.CHEM_LAB.get(), pos, state, 3, SLOT_OUTPUT, MAX_POWER, "chemlab");
	}

	public FluidTank getInputTank() {
		return this.inputTank;
	}

	public FluidTank getOutputTank() {
		return this.outputTank;
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		return ChemLabRecipes.isValidInput(slot, stack);
	}

	@Override
	protected void checkAndStartOperation() {
		ItemStack in1 = this.inventory.getStackInSlot(SLOT_INPUT1);
		ItemStack in2 = this.inventory.getStackInSlot(SLOT_INPUT2);
		ChemLabRecipe recipe = ChemLabRecipes.getRecipeFor(in1, in2, this.inputTank.getFluid());
		// An empty item output becomes an empty list, so a fluid-only recipe needs no room in slot
		// 2; a simulated fill must also take the whole fluid output, or nothing is consumed.
		if (recipe == null || !this.canStart(recipe.energyPerTick, recipe.output.m_41619_() ? List.of() : List.of(recipe.output))
				|| this.outputTank.fill(recipe.fluidOutput, IFluidHandler.FluidAction.SIMULATE) < recipe.fluidOutput.getAmount()) {
			return;
		}
		// A recipe may leave either item input null; that slot is then left untouched.
		if (recipe.input1 != null) {
			this.consume(SLOT_INPUT1, recipe.input1.amount);
		}
		if (recipe.input2 != null) {
			this.consume(SLOT_INPUT2, recipe.input2.amount);
		}
		// Drains by amount only; the recipe was chosen with this tank's fluid passed in.
		this.inputTank.drain(recipe.fluidInput.getAmount(), IFluidHandler.FluidAction.EXECUTE);
		// Kept as a copy, separate from the recipe's own stack, until the operation ends.
		this.pendingFluid = recipe.fluidOutput.copy();
		this.start(recipe.time, recipe.energyPerTick, recipe.output.m_41619_() ? List.of() : List.of(recipe.output));
	}

	@Override
	protected void finishedOperation() {
		super.finishedOperation();
		// The parent call puts the item outputs out first; then the saved fluid is filled into the
		// output tank and cleared.
		this.outputTank.fill(this.pendingFluid, IFluidHandler.FluidAction.EXECUTE);
		this.pendingFluid = FluidStack.EMPTY;
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new ChemLabMenu(id, playerInv, this);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) {
		// The same fluid wrapper is offered for every side, since facing is not consulted.
		if (capability == ForgeCapabilities.FLUID_HANDLER) {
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
		tag.m_128365_("inputTank", this.inputTank.writeToNBT(new CompoundTag()));
		tag.m_128365_("outputTank", this.outputTank.writeToNBT(new CompoundTag()));
		// pendingFluid is saved so that an operation running at save time still delivers its fluid
		// after loading.
		tag.m_128365_("pendingFluid", this.pendingFluid.writeToNBT(new CompoundTag()));
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.inputTank.readFromNBT(tag.m_128469_("inputTank"));
		this.outputTank.readFromNBT(tag.m_128469_("outputTank"));
		this.pendingFluid = FluidStack.loadFluidStackFromNBT(tag.m_128469_("pendingFluid"));
	}
}
