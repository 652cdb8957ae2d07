// Stand-in for the host's class of this name: a mod's plugin, asked for its recipe categories and recipes.
package mezz.jei.api;

import net.minecraft.resources.ResourceLocation;

import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

public interface IModPlugin {
	ResourceLocation getPluginUid();

	default void registerCategories(IRecipeCategoryRegistration registration) {
	}

	default void registerRecipes(IRecipeRegistration registration) {
	}
}
