// Stand-in for the host's class of this name: one tank of a capacity, optionally limited to some fluids.
package net.minecraftforge.fluids.capability.templates;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * One tank filled and drained through the handler calls, calling onContentsChanged after each real
 * change; unlike Forge, a fill into an empty tank and each drained stack keep only fluid and
 * amount, dropping the NBT tag Forge copies.
 */
public class FluidTank implements IFluidHandler {
	protected Predicate<FluidStack> validator;
	protected FluidStack fluid = FluidStack.EMPTY;
	protected int capacity;

	public FluidTank(int capacity) {
		this(capacity, e -> true);
	}

	public FluidTank(int capacity, Predicate<FluidStack> validator) {
		this.capacity = capacity;
		this.validator = validator;
	}

	public FluidStack getFluid() {
		return fluid;
	}

	public void setFluid(FluidStack stack) {
		this.fluid = stack;
	}

	public int getFluidAmount() {
		return fluid.getAmount();
	}

	public int getCapacity() {
		return capacity;
	}

	public boolean isEmpty() {
		return fluid.isEmpty();
	}

	public boolean isFluidValid(FluidStack stack) {
		return validator.test(stack);
	}

	public FluidTank readFromNBT(CompoundTag tag) {
		fluid = FluidStack.loadFluidStackFromNBT(tag);
		return this;
	}

	public CompoundTag writeToNBT(CompoundTag tag) {
		return fluid.writeToNBT(tag);
	}

	protected void onContentsChanged() {
	}

	@Override
	public int getTanks() {
		return 1;
	}

	@Override
	public FluidStack getFluidInTank(int tank) {
		return fluid;
	}

	@Override
	public int getTankCapacity(int tank) {
		return capacity;
	}

	@Override
	public boolean isFluidValid(int tank, FluidStack stack) {
		return isFluidValid(stack);
	}

	@Override
	public int fill(FluidStack resource, FluidAction action) {
		if (resource.isEmpty() || !isFluidValid(resource) || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) return 0;
		int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
		if (filled > 0 && action.execute()) {
			if (fluid.isEmpty()) fluid = new FluidStack(resource.getFluid(), filled);
			else fluid.grow(filled);
			onContentsChanged();
		}
		return filled;
	}

	@Override
	public FluidStack drain(FluidStack resource, FluidAction action) {
		return resource.isFluidEqual(fluid) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
	}

	@Override
	public FluidStack drain(int maxDrain, FluidAction action) {
		int drained = Math.min(maxDrain, fluid.getAmount());
		if (drained <= 0) return FluidStack.EMPTY;
		FluidStack out = new FluidStack(fluid.getFluid(), drained);
		if (action.execute()) {
			fluid.shrink(drained);
			if (fluid.isEmpty()) fluid = FluidStack.EMPTY;
			onContentsChanged();
		}
		return out;
	}
}
