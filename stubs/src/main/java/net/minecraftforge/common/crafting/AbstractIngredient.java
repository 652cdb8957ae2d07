// Stand-in for the host's class of this name: the base of a mod's own ingredient type, sent through its serializer.
package net.minecraftforge.common.crafting;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public abstract class AbstractIngredient extends Ingredient {
	protected AbstractIngredient(Stream<ItemStack> items) {
		super(items);
	}

	@Override
	public boolean isSimple() {
		return false;
	}

	public abstract IIngredientSerializer<? extends Ingredient> getSerializer();
}
