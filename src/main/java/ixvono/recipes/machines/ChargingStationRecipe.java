package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;

/**
 * A charging station recipe: one item charged into another (an empty cell into a full one), with
 * the energy per tick and the ticks it takes.
 */
public class ChargingStationRecipe implements IMachineRecipe {

	private static final List<ChargingStationRecipe> RECIPES = new ArrayList<>();

	public final ItemStack input;
	public final ItemStack output;
	public final int energyPerTick;
	public final int chargeTime;

	public ChargingStationRecipe(ItemStack input, ItemStack output, int energyPerTick, int chargeTime) {
		this.input = input;
		this.output = output;
		this.energyPerTick = energyPerTick;
		this.chargeTime = chargeTime;
	}

	public static List<ChargingStationRecipe> getRecipes() {
		return RECIPES;
	}

	public static ChargingStationRecipe addRecipe(ItemStack input, ItemStack output, int energyPerTick, int chargeTime) {
		ChargingStationRecipe recipe = new ChargingStationRecipe(input, output, energyPerTick, chargeTime);
		RECIPES.add(recipe);
		return recipe;
	}

	/** The recipe whose input the stack holds enough of, or null. */
	@Nullable
	public static ChargingStationRecipe getRecipeFor(ItemStack stack) {
		for (ChargingStationRecipe recipe : RECIPES) {
			if (ItemStack.m_41656_(recipe.input, stack) && stack.m_41613_() >= recipe.input.m_41613_()) {
				return recipe;
			}
		}
		return null;
	}

	@Override
	public List<List<ItemStack>> getItemInputs() {
		return List.of(List.of(this.input));
	}

	@Override
	public List<List<ItemStack>> getItemOutputs() {
		return List.of(List.of(this.output));
	}
}
