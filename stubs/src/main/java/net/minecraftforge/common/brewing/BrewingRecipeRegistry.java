// Stand-in for the host's class of this name: the brewing recipes a brewing stand asks, in the order they were added.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class BrewingRecipeRegistry {
	private static final List<IBrewingRecipe> RECIPES = new ArrayList<>();

	private BrewingRecipeRegistry() {
	}

	public static boolean addRecipe(IBrewingRecipe recipe) {
		return RECIPES.add(recipe);
	}

	/** What the stand makes of one bottle and the ingredient: the first recipe's output, else empty. */
	public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
		if (input.m_41619_() || input.m_41613_() != 1) return ItemStack.f_41583_;
		for (IBrewingRecipe recipe : RECIPES) {
			ItemStack out = recipe.getOutput(input, ingredient);
			if (!out.m_41619_()) return out;
		}
		return ItemStack.f_41583_;
	}
}
