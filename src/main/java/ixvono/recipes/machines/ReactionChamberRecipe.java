package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.util.ItemStackOreDict;

/**
 * Reaction chamber recipes: an item reacts in a fluid. The chamber runs a recipe only at the
 * recipe's intensity and liquid level (each 0-10), with at least liquid level x 1000 mB of the
 * fluid in its tank; each run uses the recipe's fluid amount.
 */
public class ReactionChamberRecipe implements IMachineRecipe {

	public static final List<ReactionChamberRecipe> recipes = new ArrayList<>();

	public final ItemStackOreDict input;
	public final FluidStack fluid;
	public final byte intensity;
	public final byte liquidLevel;
	public final ItemStack output;
	public final int time;
	public final int energyPerTick;

	public ReactionChamberRecipe(ItemStackOreDict input, FluidStack fluid, byte intensity, byte liquidLevel, ItemStack output,
			int time, int energyPerTick) {
		this.input = input;
		this.fluid = fluid;
		this.intensity = intensity;
		this.liquidLevel = liquidLevel;
		this.output = output;
		this.time = time;
		this.energyPerTick = energyPerTick;
	}

	public static ReactionChamberRecipe addRecipe(ItemStackOreDict input, FluidStack fluid, int intensity, int liquidLevel,
			ItemStack output, int time, int energyPerTick) {
		ReactionChamberRecipe recipe = new ReactionChamberRecipe(input, fluid, (byte) intensity, (byte) liquidLevel, output, time, energyPerTick);
		recipes.add(recipe);
		return recipe;
	}

	/** The first recipe the chamber can run now, or null. */
	@Nullable
	public static ReactionChamberRecipe getRecipeFor(ItemStack input, FluidStack tank, byte intensity, byte liquidLevel) {
		for (ReactionChamberRecipe recipe : recipes) {
			if (recipe.intensity == intensity && recipe.liquidLevel == liquidLevel && recipe.input.matchesWithAmount(input)
					&& tank.isFluidEqual(recipe.fluid) && tank.getAmount() >= Math.max(recipe.fluid.getAmount(), liquidLevel * 1000)) {
				return recipe;
			}
		}
		return null;
	}

	@Override
	public List<List<ItemStack>> getItemInputs() {
		return List.of(this.input.getItems());
	}

	@Override
	public List<List<ItemStack>> getItemOutputs() {
		return List.of(List.of(this.output));
	}

	@Override
	public List<List<FluidStack>> getFluidInputs() {
		return List.of(List.of(this.fluid));
	}
}
