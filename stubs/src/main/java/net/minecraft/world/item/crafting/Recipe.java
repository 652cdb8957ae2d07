// Stand-in for the host's class of this name: a recipe that matches a container and makes its result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
	/** matches */
	boolean m_5818_(C container, Level level);

	/** assemble */
	ItemStack m_5874_(C container, RegistryAccess registryAccess);

	/** canCraftInDimensions */
	boolean m_8004_(int width, int height);

	/** getResultItem */
	ItemStack m_8043_(RegistryAccess registryAccess);

	/** getId */
	ResourceLocation m_6423_();

	/** getSerializer */
	RecipeSerializer<?> m_7707_();

	RecipeType<?> getType();

	/** getRemainingItems: each slot's crafting remainder */
	default NonNullList<ItemStack> m_7457_(C container) {
		NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
		for (int i = 0; i < remaining.size(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (stack.hasCraftingRemainingItem()) remaining.set(i, stack.getCraftingRemainingItem());
		}
		return remaining;
	}

	/** getIngredients */
	default NonNullList<Ingredient> m_7527_() {
		return NonNullList.m_122780_(0, Ingredient.EMPTY);
	}

	/** getGroup */
	default String m_6076_() {
		return "";
	}
}
