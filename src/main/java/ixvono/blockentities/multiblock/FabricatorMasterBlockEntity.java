/*
 * Gathers the four input slots, asks FabricatorRecipe for a match and, when the output has room
 * and power allows, takes each slot's amount and starts a PROCESS_TIME run that makes one output
 * item. Whether an item fits a slot is decided by FabricatorRecipe.
 */
package ixvono.blockentities.multiblock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.menu.FabricatorMenu;
import ixvono.recipes.machines.FabricatorRecipe;

/**
 * Master of the formed fabricator: input (0), wire (1), powder (2) and plate (3) make the output
 * (4) of a {@link FabricatorRecipe}.
 */
public class FabricatorMasterBlockEntity extends MultiBlockMachineMasterBlockEntity {

	public static final int SLOT_INPUT = 0, SLOT_WIRE = 1, SLOT_POWDER = 2, SLOT_PLATE = 3, SLOT_OUTPUT = 4;
	public static final int POWER_PER_TICK = 40;
	public static final int PROCESS_TIME = 100;
	public static final int MAX_POWER = 50000;

	public FabricatorMasterBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.FABRICATOR.get(), pos, state, 5, SLOT_OUTPUT, MAX_POWER, "fabricator");
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		return FabricatorRecipe.isValidInput(slot, stack);
	}

	@Override
	protected void checkAndStartOperation() {
		// The array is sized SLOT_OUTPUT, so it holds exactly slots 0 to 3, the four inputs, in
		// slot order.
		ItemStack[] in = new ItemStack[SLOT_OUTPUT];
		for (int i = 0; i < in.length; i++) {
			in[i] = this.inventory.getStackInSlot(i);
		}
		FabricatorRecipe recipe = FabricatorRecipe.getRecipeFor(in);
		if (recipe == null || !this.canStart(POWER_PER_TICK, List.of(recipe.outputItem))) {
			return;
		}
		for (int i = 0; i < in.length; i++) {
			// amounts is indexed by slot in the same way as in, so amounts[2] is what the powder
			// slot pays.
			this.consume(i, recipe.amounts[i]);
		}
		this.start(PROCESS_TIME, POWER_PER_TICK, List.of(recipe.outputItem));
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new FabricatorMenu(id, playerInv, this);
	}
}
