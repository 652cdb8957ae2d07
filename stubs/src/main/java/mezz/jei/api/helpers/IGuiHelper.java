// Stand-in for the host's class of this name: makes the drawables of a category.
package mezz.jei.api.helpers;

import net.minecraft.world.item.ItemStack;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;

public interface IGuiHelper {
	IDrawableStatic getRecipeArrow();

	IDrawable createDrawableItemStack(ItemStack stack);
}
