/*
 * Turns a recipe's input into a randomly chosen subset of its outputs. It follows the processing
 * flow of its superclass: check room and power, take the input, then start a run of PROCESS_TIME
 * with POWER_PER_TICK.
 */
package ixvono.blockentities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.menu.GrinderMenu;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.recipes.machines.GrinderRecipes.GrinderRecipe;

/**
 * Grinds the input slot (0) into the output slots (1-9); each output of the recipe comes out with
 * its own chance, rolled when the grinding starts.
 */
public class GrinderBlockEntity extends BasicProcessingBlockEntity {

	public static final int SLOT_INPUT = 0, SLOT_OUTPUT = 1, INV_SIZE = 10;
	public static final int POWER_PER_TICK = 20;
	public static final int PROCESS_TIME = 100;
	public static final int MAX_POWER = 20000;

	public GrinderBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.GRINDER.get(), pos, state, INV_SIZE, SLOT_OUTPUT, MAX_POWER, "grinder");
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		// A stack is accepted if any recipe's input matches it under m_41656_.
		return GrinderRecipes.recipes.stream().anyMatch(recipe -> ItemStack.m_41656_(recipe.input, stack));
	}

	@Override
	protected void checkAndStartOperation() {
		GrinderRecipe recipe = GrinderRecipes.getRecipeFor(this.inventory.getStackInSlot(SLOT_INPUT));
		// canStart is asked about every output the recipe has, before any chance is rolled.
		if (recipe == null || !this.canStart(POWER_PER_TICK, List.of(recipe.outputs))) {
			return;
		}
		List<ItemStack> outputs = new ArrayList<>();
		for (int i = 0; i < recipe.outputs.length; i++) {
			// A chance of 1 or more keeps the output without a roll. Otherwise a uniform draw in
			// [0,1) below the chance keeps it, so a chance of 0.25 keeps the output in about one
			// run in four.
			if (recipe.chances[i] >= 1.0D || this.f_58857_.f_46441_.m_188500_() < recipe.chances[i]) {
				outputs.add(recipe.outputs[i]);
			}
		}
		// The full count named by the recipe's input is taken once per run, whatever the rolls
		// gave.
		this.consume(SLOT_INPUT, recipe.input.m_41613_());
		this.start(PROCESS_TIME, POWER_PER_TICK, outputs);
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new GrinderMenu(id, playerInv, this);
	}
}
