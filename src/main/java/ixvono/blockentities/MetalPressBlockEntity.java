/*
 * Looks up a press recipe from the two input stacks in either order and checks room and power for
 * its single output. It then takes each ingredient's amount from the slot that holds it and starts
 * a timed run. The auto-split setting is toggled from the menu, saved as a byte and applied before
 * every recipe check.
 */
package ixvono.blockentities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.menu.MetalPressMenu;
import ixvono.recipes.machines.MetalPressRecipes;
import ixvono.recipes.machines.MetalPressRecipes.MetalPressRecipe;

/**
 * Presses the two input slots (0, 1) into the output slot (2). With auto-split on, a stack put
 * into one input slot while the other is empty is shared out between both.
 */
public class MetalPressBlockEntity extends BasicProcessingBlockEntity {

	public static final int SLOT_INPUT1 = 0, SLOT_INPUT2 = 1, SLOT_OUTPUT = 2;
	public static final int POWER_PER_TICK = 20;
	public static final int PROCESS_TIME = 100;
	public static final int MAX_POWER = 20000;
	/** Button id of "Switch", toggling auto-split. */
	public static final int BUTTON_AUTOSPLIT = 3;

	/**
	 * 0 leaves the inputs alone, and 1 makes checkAndStartOperation split a lone stack first.
	 */
	protected byte autoSplitMode = 0;

	public MetalPressBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.METAL_PRESS.get(), pos, state, 3, SLOT_OUTPUT, MAX_POWER, "metalpress");
	}

	public byte getAutoSplitMode() {
		return this.autoSplitMode;
	}

	public void setAutoSplitMode(byte mode) {
		this.autoSplitMode = mode;
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		return MetalPressRecipes.isValidInput(slot, stack);
	}

	@Override
	protected void checkAndStartOperation() {
		if (this.autoSplitMode == 1) {
			// Splitting first means a stack put into one slot already fills both slots when the
			// recipe is looked up, so a recipe that needs that item in both inputs can start.
			this.autoSplit();
		}
		ItemStack in1 = this.inventory.getStackInSlot(SLOT_INPUT1);
		ItemStack in2 = this.inventory.getStackInSlot(SLOT_INPUT2);
		MetalPressRecipe recipe = MetalPressRecipes.getRecipeFor(in1, in2);
		if (recipe == null || !this.canStart(POWER_PER_TICK, List.of(recipe.output))) {
			return;
		}
		// A result of 1 is taken to mean that slot 0 holds input1; any other result swaps which
		// ingredient's amount each slot pays.
		boolean inOrder = recipe.matches(in1, in2) == 1;
		this.consume(SLOT_INPUT1, (inOrder ? recipe.input1 : recipe.input2).amount);
		this.consume(SLOT_INPUT2, (inOrder ? recipe.input2 : recipe.input1).amount);
		this.start(PROCESS_TIME, POWER_PER_TICK, List.of(recipe.output));
	}

	/** Moves half of a lone input stack into the empty input slot. */
	private void autoSplit() {
		for (int from = SLOT_INPUT1; from <= SLOT_INPUT2; from++) {
			// to is the other input slot: from 0 gives 1, and from 1 gives 0.
			int to = SLOT_INPUT2 - from;
			ItemStack stack = this.inventory.getStackInSlot(from);
			// A stack of 5 moves 2 across and keeps 3, and a single item is never split; the
			// return allows at most one split per call.
			if (stack.m_41613_() >= 2 && this.inventory.getStackInSlot(to).m_41619_()) {
				this.inventory.insertItemNoCheck(to, this.inventory.extractWithoutCheck(from, stack.m_41613_() / 2, false), false);
				return;
			}
		}
	}

	@Override
	public void buttonClicked(int id, Player ply, String data) {
		if (id == BUTTON_AUTOSPLIT) {
			if (this.isUseableByPlayer(ply)) {
				// Any value other than 1 becomes 1, so the toggle only ever leaves 0 or 1.
				this.autoSplitMode = (byte) (this.autoSplitMode == 1 ? 0 : 1);
				this.setContentsChanged(true);
				this.needUpdate();
			}
		} else {
			super.buttonClicked(id, ply, data);
		}
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new MetalPressMenu(id, playerInv, this);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128344_("autoSplitMode", this.autoSplitMode);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// A missing key reads as 0, which is auto-split off.
		this.autoSplitMode = tag.getByte("autoSplitMode");
	}
}
