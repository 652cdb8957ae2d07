package ixvono.plugins.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.recipes.machines.OreDrillRecipes;

/**
 * Display-only recipe of the ore drill category: the block the drill mines and what it gives.
 */
public record OreDrillJeiRecipe(OreDrillRecipes.OreDrillRecipe recipe) implements IMachineRecipe {

    @Override
    public List<List<ItemStack>> getItemInputs() {
        return List.of(List.of(new ItemStack(recipe.source)));
    }

    @Override
    public List<List<ItemStack>> getItemOutputs() {
        return List.of(List.of(recipe.output));
    }
}
