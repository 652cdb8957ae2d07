// Stand-in for the host's class of this name: a recipe of the crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface CraftingRecipe extends Recipe<Container> {
	/** category */
	CraftingBookCategory m_245232_();

	@Override
	default RecipeType<?> getType() {
		return RecipeType.CRAFTING;
	}
}
