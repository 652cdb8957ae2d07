// Stand-in for the host's class of this name: whether a slot takes or gives its ingredient.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
	INPUT,
	OUTPUT
}
