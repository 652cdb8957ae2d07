package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.util.ItemStackOreDict;

/**
 * Fabricator recipes: an input, wire, powder and plate, each with its amount, make the output.
 */
public class FabricatorRecipe implements IMachineRecipe {

	/** The live list: CraftTweaker adds to it and removes from it. */
	public static final List<FabricatorRecipe> recipes = new ArrayList<>();

	/** The ingredients in slot order: input, wire, powder, plate. */
	public final ItemStackOreDict[] inputs;
	public final int[] amounts;
	public final ItemStack outputItem;

	public FabricatorRecipe(ItemStackOreDict[] inputs, int[] amounts, ItemStack outputItem) {
		this.inputs = inputs;
		this.amounts = amounts;
		this.outputItem = outputItem;
	}

	public static FabricatorRecipe addRecipe(ItemStackOreDict input, int inputAmount, ItemStackOreDict wire, int wireAmount,
			ItemStackOreDict powder, int powderAmount, ItemStackOreDict plate, int plateAmount, ItemStack output, int outputAmount) {
		ItemStack out = output.m_41777_();
		out.m_41764_(outputAmount);
		FabricatorRecipe recipe = new FabricatorRecipe(new ItemStackOreDict[] { input, wire, powder, plate },
				new int[] { inputAmount, wireAmount, powderAmount, plateAmount }, out);
		recipes.add(recipe);
		return recipe;
	}

	/** The first recipe whose four ingredients the slots hold, each with its amount, or null. */
	@Nullable
	public static FabricatorRecipe getRecipeFor(ItemStack... slots) {
		for (FabricatorRecipe recipe : recipes) {
			if (recipe.matches(slots)) {
				return recipe;
			}
		}
		return null;
	}

	/** Whether some recipe takes the stack in the slot (0 input, 1 wire, 2 powder, 3 plate). */
	public static boolean isValidInput(int slot, ItemStack stack) {
		return recipes.stream().anyMatch(recipe -> recipe.inputs[slot].matches(stack));
	}

	public boolean matches(ItemStack... slots) {
		for (int i = 0; i < this.inputs.length; i++) {
			if (!this.inputs[i].matches(slots[i]) || slots[i].m_41613_() < this.amounts[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public List<List<ItemStack>> getItemInputs() {
		List<List<ItemStack>> list = new ArrayList<>();
		for (int i = 0; i < this.inputs.length; i++) {
			List<ItemStack> items = this.inputs[i].getItems();
			for (ItemStack stack : items) {
				stack.m_41764_(this.amounts[i]);
			}
			list.add(items);
		}
		return list;
	}

	@Override
	public List<List<ItemStack>> getItemOutputs() {
		return List.of(List.of(this.outputItem));
	}
}
