/*
 * Keeps a static list of upgrade bench recipes for display. addRecipe builds an
 * UpgradeBenchRecipe, appends it and returns it. getRecipes hands out that same list rather than a
 * copy, so entries keep the order they were added in and a caller's changes reach every later
 * reader.
 */
package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;

/**
 * The upgrades the upgrade bench applies, as the recipe viewer shows them: an item and an upgrade
 * give the upgraded item.
 */
public final class UpgradeBenchRecipes {

	private static final List<UpgradeBenchRecipe> RECIPES = new ArrayList<>();

	private UpgradeBenchRecipes() {
	}

	public static UpgradeBenchRecipe addRecipe(ItemStack item, ItemStack upgrade, ItemStack result) {
		UpgradeBenchRecipe recipe = new UpgradeBenchRecipe(item, upgrade, result);
		RECIPES.add(recipe);
		return recipe;
	}

	public static List<UpgradeBenchRecipe> getRecipes() {
		return RECIPES;
	}

	public static class UpgradeBenchRecipe implements IMachineRecipe {

		public final ItemStack item;
		public final ItemStack upgrade;
		public final ItemStack result;

		public UpgradeBenchRecipe(ItemStack item, ItemStack upgrade, ItemStack result) {
			this.item = item;
			this.upgrade = upgrade;
			this.result = result;
		}

		@Override
		public List<List<ItemStack>> getItemInputs() {
			// Each input is its own one-stack list, the item first and the upgrade second.
			return List.of(List.of(item), List.of(upgrade));
		}

		@Override
		public List<List<ItemStack>> getItemOutputs() {
			return List.of(List.of(result));
		}
	}
}
