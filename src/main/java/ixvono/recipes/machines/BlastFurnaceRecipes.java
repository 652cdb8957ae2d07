package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.util.ItemStackOreDict;

/**
 * Blast furnace recipes: two inputs, in either slot, melted into one output; each recipe has its
 * own energy per tick and cook time.
 */
public final class BlastFurnaceRecipes {

	private static final List<BlastFurnaceRecipe> RECIPES = new ArrayList<>();

	private BlastFurnaceRecipes() {
	}

	public static List<BlastFurnaceRecipe> getRecipes() {
		return RECIPES;
	}

	public static BlastFurnaceRecipe addRecipe(ItemStack input1, ItemStack input2, ItemStack output, int energyPerTick, int cookTime) {
		return add(new BlastFurnaceRecipe(new ItemStackOreDict(input1, input1.m_41613_()),
				new ItemStackOreDict(input2, input2.m_41613_()), output, energyPerTick, cookTime));
	}

	/** Both inputs are tags, named the ore-dictionary way. */
	public static BlastFurnaceRecipe addRecipe(String oreDictInput1, int amount1, String oreDictInput2, int amount2,
			ItemStack output, int energyPerTick, int cookTime) {
		return add(new BlastFurnaceRecipe(new ItemStackOreDict(oreDictInput1, amount1),
				new ItemStackOreDict(oreDictInput2, amount2), output, energyPerTick, cookTime));
	}

	private static BlastFurnaceRecipe add(BlastFurnaceRecipe recipe) {
		RECIPES.add(recipe);
		return recipe;
	}

	/** Removes every recipe with that output (item and NBT). */
	public static void removeRecipesFor(ItemStack output) {
		RECIPES.removeIf(recipe -> ItemStack.m_150942_(recipe.output, output));
	}

	/** The first recipe the two slots hold enough for, in either order, or null. */
	@Nullable
	public static BlastFurnaceRecipe getRecipeFor(ItemStack slot1, ItemStack slot2) {
		for (BlastFurnaceRecipe recipe : RECIPES) {
			if (recipe.matches(slot1, slot2) != 0) {
				return recipe;
			}
		}
		return null;
	}

	/** Whether some recipe takes the stack as one of its inputs. */
	public static boolean isValidInput(ItemStack stack) {
		return RECIPES.stream().anyMatch(recipe -> recipe.input1.matches(stack) || recipe.input2.matches(stack));
	}

	public static class BlastFurnaceRecipe implements IMachineRecipe {

		public final ItemStackOreDict input1;
		public final ItemStackOreDict input2;
		public final ItemStack output;
		public final int energyPerTick;
		public final int cookTime;

		public BlastFurnaceRecipe(ItemStackOreDict input1, ItemStackOreDict input2, ItemStack output, int energyPerTick, int cookTime) {
			this.input1 = input1;
			this.input2 = input2;
			this.output = output;
			this.energyPerTick = energyPerTick;
			this.cookTime = cookTime;
		}

		/** 1 if the slots hold the inputs in order, -1 if swapped, 0 if not. */
		public int matches(ItemStack slot1, ItemStack slot2) {
			if (this.input1.matchesWithAmount(slot1) && this.input2.matchesWithAmount(slot2)) {
				return 1;
			}
			return this.input1.matchesWithAmount(slot2) && this.input2.matchesWithAmount(slot1) ? -1 : 0;
		}

		@Override
		public List<List<ItemStack>> getItemInputs() {
			return List.of(this.input1.getItems(), this.input2.getItems());
		}

		@Override
		public List<List<ItemStack>> getItemOutputs() {
			return List.of(List.of(this.output));
		}
	}
}
