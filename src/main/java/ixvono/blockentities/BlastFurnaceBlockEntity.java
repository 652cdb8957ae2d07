/*
 * Looks up a recipe for the two input stacks, checks energy and output room through canStart,
 * takes each ingredient's amount from its slot, and starts a timed operation whose output lands in
 * slot 2.
 */
package ixvono.blockentities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.menu.BlastFurnaceMenu;
import ixvono.recipes.machines.BlastFurnaceRecipes;
import ixvono.recipes.machines.BlastFurnaceRecipes.BlastFurnaceRecipe;

/**
 * Melts the two input slots (0, 1) into the output slot (2), at the energy per tick and over the
 * cook time of the recipe.
 */
public class BlastFurnaceBlockEntity extends BasicProcessingBlockEntity {

	public static final int SLOT_INPUT1 = 0, SLOT_INPUT2 = 1, SLOT_OUTPUT = 2;
	public static final int MAX_POWER = 20000;

	public BlastFurnaceBlockEntity(BlockPos pos, BlockState state) {
		// Three slots with firstOutput 2, so slots 0 and 1 are inputs and slot 2 is the only
		// output.
		super(TGBlockEntities.BLAST_FURNACE.get(), pos, state, 3, SLOT_OUTPUT, MAX_POWER, "blastfurnace");
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		// The slot is not consulted, so either input slot accepts any valid ingredient.
		return BlastFurnaceRecipes.isValidInput(stack);
	}

	@Override
	protected void checkAndStartOperation() {
		ItemStack in1 = this.inventory.getStackInSlot(SLOT_INPUT1);
		ItemStack in2 = this.inventory.getStackInSlot(SLOT_INPUT2);
		BlastFurnaceRecipe recipe = BlastFurnaceRecipes.getRecipeFor(in1, in2);
		if (recipe == null || !this.canStart(recipe.energyPerTick, List.of(recipe.output))) {
			return;
		}
		// The two stacks may match the recipe in either order; a result of 1 is taken as slot
		// order, and otherwise each slot gives the other ingredient's amount.
		boolean inOrder = recipe.matches(in1, in2) == 1;
		this.consume(SLOT_INPUT1, (inOrder ? recipe.input1 : recipe.input2).amount);
		this.consume(SLOT_INPUT2, (inOrder ? recipe.input2 : recipe.input1).amount);
		this.start(recipe.cookTime, recipe.energyPerTick, List.of(recipe.output));
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new BlastFurnaceMenu(id, playerInv, this);
	}
}
