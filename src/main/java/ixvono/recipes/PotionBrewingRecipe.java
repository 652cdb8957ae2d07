/*
 * Adds a brewing-stand recipe that turns a potion of one given type into another when it is brewed
 * with a matching ingredient. The potions are held as suppliers and resolved on every check.
 * getOutput yields a result only when both isInput and isIngredient accept their stacks.
 */
package ixvono.recipes;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class PotionBrewingRecipe implements IBrewingRecipe {

	private final Supplier<Potion> input;
	private final Ingredient ingredient;
	private final Supplier<Potion> output;

	public PotionBrewingRecipe(Supplier<Potion> input, Ingredient ingredient, Supplier<Potion> output) {
		this.input = input;
		this.ingredient = ingredient;
		this.output = output;
	}

	@Override
	public boolean isInput(ItemStack stack) {
		// Only three potion item types qualify, and the stack's potion must be the very object the
		// input supplier returns.
		return (stack.m_41720_() == Items.f_42589_ || stack.m_41720_() == Items.f_42736_ || stack.m_41720_() == Items.f_42739_)
				&& PotionUtils.m_43579_(stack) == this.input.get();
	}

	@Override
	public boolean isIngredient(ItemStack stack) {
		return this.ingredient.test(stack);
	}

	@Override
	public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
		// The output is a new stack of the input's item, so the item form stays the same and only
		// the potion changes.
		return this.isInput(input) && this.isIngredient(ingredient)
				? PotionUtils.m_43549_(new ItemStack(input.m_41720_()), this.output.get())
				: ItemStack.f_41583_;
	}
}
