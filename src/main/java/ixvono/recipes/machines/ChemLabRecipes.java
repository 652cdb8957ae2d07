/*
 * Holds the chemistry lab recipes in one shared list, searched in insertion order by getRecipeFor
 * and scanned by isValidInput to filter what each item slot accepts. Each ChemLabRecipe may leave
 * either item input null, meaning that slot must be empty, and an empty fluid input lets any tank
 * contents pass. The IMachineRecipe getters drop null or empty parts, so a display sees only what
 * the recipe uses.
 */
package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.util.ItemStackOreDict;

/**
 * Chemistry lab recipes: up to two items and a fluid turned into an item, a fluid, or both.
 */
public final class ChemLabRecipes {

	private static final List<ChemLabRecipe> RECIPES = new ArrayList<>();

	private ChemLabRecipes() {
	}

	public static List<ChemLabRecipe> getRecipes() {
		return RECIPES;
	}

	public static ChemLabRecipe addRecipe(ChemLabRecipe recipe) {
		RECIPES.add(recipe);
		return recipe;
	}

	/** The first recipe the two item slots and the input tank hold enough for, or null. */
	@Nullable
	public static ChemLabRecipe getRecipeFor(ItemStack slot1, ItemStack slot2, FluidStack fluid) {
		// The first match wins, so an earlier recipe with looser inputs hides a later one that the
		// same slots also satisfy.
		for (ChemLabRecipe recipe : RECIPES) {
			if (recipe.matches(slot1, slot2, fluid)) {
				return recipe;
			}
		}
		return null;
	}

	/** Whether some recipe takes the stack in that item slot (0 or 1). */
	public static boolean isValidInput(int slot, ItemStack stack) {
		return RECIPES.stream().anyMatch(recipe -> {
			// Any slot number other than 0 is checked against input2; a recipe with a null input
			// there never accepts the stack.
			ItemStackOreDict input = slot == 0 ? recipe.input1 : recipe.input2;
			return input != null && input.matches(stack);
		});
	}

	public static class ChemLabRecipe implements IMachineRecipe {

		/** Null where the recipe leaves that slot empty. */
		@Nullable
		public final ItemStackOreDict input1, input2;
		public final FluidStack fluidInput;
		public final ItemStack output;
		public final FluidStack fluidOutput;
		public final int energyPerTick;
		public final int time;

		public ChemLabRecipe(@Nullable ItemStackOreDict input1, @Nullable ItemStackOreDict input2, FluidStack fluidInput,
				ItemStack output, FluidStack fluidOutput, int energyPerTick, int time) {
			this.input1 = input1;
			this.input2 = input2;
			this.fluidInput = fluidInput;
			this.output = output;
			this.fluidOutput = fluidOutput;
			this.energyPerTick = energyPerTick;
			this.time = time;
		}

		/**
		 * A null input demands an empty slot, so a recipe without a second item fails while slot 2
		 * holds anything.
		 */
		private static boolean holds(@Nullable ItemStackOreDict input, ItemStack slot) {
			return input == null ? slot.m_41619_() : input.matchesWithAmount(slot);
		}

		/**
		 * Since && binds tighter than ||, the fluid clause reads: no fluid needed, or the same
		 * fluid in at least the recipe's amount; e.g. needing 1000 and holding 500 of the right
		 * fluid fails.
		 */
		public boolean matches(ItemStack slot1, ItemStack slot2, FluidStack fluid) {
			return holds(this.input1, slot1) && holds(this.input2, slot2) && (this.fluidInput.isEmpty()
					|| this.fluidInput.isFluidEqual(fluid) && fluid.getAmount() >= this.fluidInput.getAmount());
		}

		@Override
		public List<List<ItemStack>> getItemInputs() {
			List<List<ItemStack>> list = new ArrayList<>();
			// Null inputs are skipped, so a recipe with only input2 lists it as its first and only
			// item input.
			for (ItemStackOreDict input : new ItemStackOreDict[] { this.input1, this.input2 }) {
				if (input != null) {
					list.add(input.getItems());
				}
			}
			return list;
		}

		@Override
		public List<List<ItemStack>> getItemOutputs() {
			return this.output.m_41619_() ? List.of() : List.of(List.of(this.output));
		}

		@Override
		public List<List<FluidStack>> getFluidInputs() {
			return this.fluidInput.isEmpty() ? List.of() : List.of(List.of(this.fluidInput));
		}

		@Override
		public List<List<FluidStack>> getFluidOutputs() {
			return this.fluidOutput.isEmpty() ? List.of() : List.of(List.of(this.fluidOutput));
		}
	}
}
