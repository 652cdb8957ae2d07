// Stand-in for the host's class of this name: a recipe category: its id, title, icon, size, slot layout and drawing.
package mezz.jei.api.recipe.category;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeCategory<T> {
	RecipeType<T> getRecipeType();

	Component getTitle();

	IDrawable getIcon();

	int getWidth();

	int getHeight();

	void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);

	default void draw(T recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
	}
}
