package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.util.ItemStackOreDict;

/**
 * Metal press recipes: two inputs pressed into one output. A recipe that allows a swap also takes
 * its inputs in the other two slots.
 */
public final class MetalPressRecipes {

	private static final List<MetalPressRecipe> RECIPES = new ArrayList<>();

	private MetalPressRecipes() {
	}

	/** The live list: CraftTweaker adds to it and removes from it. */
	public static List<MetalPressRecipe> getRecipes() {
		return RECIPES;
	}

	public static MetalPressRecipe addRecipe(ItemStack input1, ItemStack input2, ItemStack output, boolean allowSwap) {
		return add(new MetalPressRecipe(new ItemStackOreDict(input1, input1.m_41613_()),
				new ItemStackOreDict(input2, input2.m_41613_()), allowSwap, output));
	}

	/** The first input is a tag, named the ore-dictionary way. */
	public static MetalPressRecipe addRecipe(String oreDictInput1, ItemStack input2, ItemStack output, boolean allowSwap) {
		return add(new MetalPressRecipe(new ItemStackOreDict(oreDictInput1, 1),
				new ItemStackOreDict(input2, input2.m_41613_()), allowSwap, output));
	}

	private static MetalPressRecipe add(MetalPressRecipe recipe) {
		RECIPES.add(recipe);
		return recipe;
	}

	/** The first recipe that the two slots hold enough for, or null. */
	@Nullable
	public static MetalPressRecipe getRecipeFor(ItemStack slot1, ItemStack slot2) {
		for (MetalPressRecipe recipe : RECIPES) {
			if (recipe.matches(slot1, slot2) != 0) {
				return recipe;
			}
		}
		return null;
	}

	/** Whether some recipe takes the stack in the slot (0 or 1). */
	public static boolean isValidInput(int slot, ItemStack stack) {
		for (MetalPressRecipe recipe : RECIPES) {
			if ((slot == 0 ? recipe.input1 : recipe.input2).matches(stack)
					|| recipe.allowSwap && (slot == 0 ? recipe.input2 : recipe.input1).matches(stack)) {
				return true;
			}
		}
		return false;
	}

	public static class MetalPressRecipe implements IMachineRecipe {

		public final ItemStackOreDict input1;
		public final ItemStackOreDict input2;
		public final boolean allowSwap;
		public final ItemStack output;

		public MetalPressRecipe(ItemStackOreDict input1, ItemStackOreDict input2, boolean allowSwap, ItemStack output) {
			this.input1 = input1;
			this.input2 = input2;
			this.allowSwap = allowSwap;
			this.output = output;
		}

		/** 1 if the slots hold the inputs in order, -1 if swapped (when allowed), 0 if not. */
		public int matches(ItemStack slot1, ItemStack slot2) {
			if (this.input1.matchesWithAmount(slot1) && this.input2.matchesWithAmount(slot2)) {
				return 1;
			}
			return this.allowSwap && this.input1.matchesWithAmount(slot2) && this.input2.matchesWithAmount(slot1) ? -1 : 0;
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
