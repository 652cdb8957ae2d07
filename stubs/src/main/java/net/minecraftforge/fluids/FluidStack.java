// Stand-in for the host's class of this name: an amount of one fluid.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
	private final Fluid fluid;
	private int amount;
	public static final FluidStack EMPTY = new FluidStack(null, 0);

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public Fluid getFluid() {
		return fluid;
	}

	public int getAmount() {
		return amount;
	}

	/** The language key of the fluid's type, from its registry name. */
	public String getTranslationKey() {
		ResourceLocation key = ForgeRegistries.FLUIDS.getKey(fluid);
		return "fluid_type." + key.m_135827_() + "." + key.m_135815_();
	}

	public boolean isEmpty() {
		return fluid == null || amount <= 0;
	}

	public void setAmount(int amount) {
		if (this != EMPTY) this.amount = amount;
	}

	public void grow(int amount) {
		setAmount(this.amount + amount);
	}

	public void shrink(int amount) {
		setAmount(this.amount - amount);
	}

	public FluidStack copy() {
		return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
	}

	/** Same fluid, whatever the amount. */
	public boolean isFluidEqual(FluidStack other) {
		return !isEmpty() && !other.isEmpty() && fluid == other.fluid;
	}

	/** Saves the fluid by its registry name, and the amount. */
	public CompoundTag writeToNBT(CompoundTag tag) {
		ResourceLocation key = isEmpty() ? null : ForgeRegistries.FLUIDS.getKey(fluid);
		if (key != null) {
			tag.m_128359_("FluidName", key.toString());
			tag.m_128405_("Amount", amount);
		}
		return tag;
	}

	public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
		if (!tag.m_128441_("FluidName")) return EMPTY;
		Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(tag.m_128461_("FluidName")));
		return fluid == null ? EMPTY : new FluidStack(fluid, tag.m_128451_("Amount"));
	}
}
