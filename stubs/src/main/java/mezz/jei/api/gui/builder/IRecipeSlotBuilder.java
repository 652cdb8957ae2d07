// Stand-in for the host's class of this name: one slot of a recipe: its ingredients, background and tooltip.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);

	IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount);

	IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);

	IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback);

	IRecipeSlotBuilder setStandardSlotBackground();

	IRecipeSlotBuilder setOutputSlotBackground();
}
