package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;

/**
 * Grinder recipes: one input ground into up to 9 outputs, each made with its own chance.
 */
public final class GrinderRecipes {

	public static final List<GrinderRecipe> recipes = new ArrayList<>();

	private GrinderRecipes() {
	}

	/** Every output is always made. */
	public static GrinderRecipe addRecipe(ItemStack input, ItemStack... outputs) {
		double[] chances = new double[outputs.length];
		Arrays.fill(chances, 1.0D);
		return addRecipeChance(input, outputs, chances);
	}

	public static GrinderRecipe addRecipeChance(ItemStack input, ItemStack[] outputs, double[] chances) {
		GrinderRecipe recipe = new GrinderRecipe(input, outputs, chances);
		recipes.add(recipe);
		return recipe;
	}

	/** Removes every recipe for that input item. */
	public static void removeRecipeFor(ItemStack input) {
		recipes.removeIf(recipe -> ItemStack.m_41656_(recipe.input, input));
	}

	/** The recipe whose input the stack holds enough of, or null. */
	@Nullable
	public static GrinderRecipe getRecipeFor(ItemStack stack) {
		for (GrinderRecipe recipe : recipes) {
			if (ItemStack.m_41656_(recipe.input, stack) && stack.m_41613_() >= recipe.input.m_41613_()) {
				return recipe;
			}
		}
		return null;
	}

	public static class GrinderRecipe implements IMachineRecipe {

		public final ItemStack input;
		public final ItemStack[] outputs;
		public final double[] chances;

		public GrinderRecipe(ItemStack input, ItemStack[] outputs, double[] chances) {
			this.input = input;
			this.outputs = outputs;
			this.chances = chances;
		}

		@Override
		public List<List<ItemStack>> getItemInputs() {
			return List.of(List.of(this.input));
		}

		@Override
		public List<List<ItemStack>> getItemOutputs() {
			return Arrays.stream(this.outputs).map(List::of).toList();
		}
	}
}
