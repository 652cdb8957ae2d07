// Stand-in for the host's class of this name: the kind of a recipe (which block uses it).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>() {
		@Override
		public String toString() {
			return "crafting";
		}
	};
}
