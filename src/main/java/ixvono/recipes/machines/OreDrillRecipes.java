package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Ore drill recipes: what the drill brings up, and how fast, from the block under its controller.
 * The block is not used up.
 */
public final class OreDrillRecipes {

	public static final List<OreDrillRecipe> recipes = new ArrayList<>();

	private OreDrillRecipes() {
	}

	public static OreDrillRecipe addRecipe(Block source, ItemStack output, int time) {
		OreDrillRecipe recipe = new OreDrillRecipe(source, output, time);
		recipes.add(recipe);
		return recipe;
	}

	@Nullable
	public static OreDrillRecipe getRecipeFor(Block source) {
		for (OreDrillRecipe recipe : recipes) {
			if (recipe.source == source) {
				return recipe;
			}
		}
		return null;
	}

	public static class OreDrillRecipe {
		public final Block source;
		public final ItemStack output;
		public final int time;

		public OreDrillRecipe(Block source, ItemStack output, int time) {
			this.source = source;
			this.output = output;
			this.time = time;
		}
	}
}
