// Stand-in for the host's class of this name: one filled slot of a shown recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
