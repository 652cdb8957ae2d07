/*
 * Block entity of the ammo press, where the selected build plan decides which metal and powder
 * count and what is produced. checkAndStartOperation, the base class's start hook, checks the
 * inputs, power and output against that plan, then consumes the inputs and starts a timed job. The
 * two GUI buttons step through the plans, and the choice is saved with the block.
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
import ixvono.menu.AmmoPressMenu;
import ixvono.recipes.machines.AmmoPressBuildPlans;
import ixvono.recipes.machines.AmmoPressBuildPlans.AmmoPressMachineRecipe;

/**
 * Presses the metal (slot 0) and powder (slot 1) into the rounds of the chosen build plan (slot 2).
 */
public class AmmoPressBlockEntity extends BasicProcessingBlockEntity {

	/**
	 * Three slots are given to the base class, with slot 2 named as its output slot.
	 */
	public static final int SLOT_METAL = 0, SLOT_POWDER = 1, SLOT_OUTPUT = 2;
	public static final int POWER_PER_TICK = 20;
	public static final int PROCESS_TIME = 100;
	public static final int MAX_POWER = 20000;
	/** Button ids of ">" and "<". */
	public static final int BUTTON_NEXT = 3, BUTTON_PREV = 4;

	/**
	 * Index passed to getRecipeForType. The buttons keep it within 0 to plans-1, and it is stored
	 * as a byte in the block's tag.
	 */
	public byte buildPlan = 0;

	public AmmoPressBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.AMMO_PRESS.get(), pos, state, 3, SLOT_OUTPUT, MAX_POWER, "ammopress");
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		// Any plan's inputs count, not just the selected plan's, so an item may sit in a slot
		// while another plan is chosen. The slot decides whether the plan's metal or its powder is
		// compared.
		for (int i = 0; i < AmmoPressBuildPlans.getPossibleResults().length; i++) {
			AmmoPressMachineRecipe plan = AmmoPressBuildPlans.getRecipeForType(i);
			if (ItemStack.m_41656_(slot == SLOT_METAL ? plan.metal : plan.powder, stack)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void checkAndStartOperation() {
		AmmoPressMachineRecipe plan = AmmoPressBuildPlans.getRecipeForType(this.buildPlan);
		if (plan == null || !plan.matches(this.inventory.getStackInSlot(SLOT_METAL), this.inventory.getStackInSlot(SLOT_POWDER))
				|| !this.canStart(POWER_PER_TICK, List.of(plan.result))) {
			return;
		}
		// Inputs are taken only after all three checks pass, so a failed check leaves the slots as
		// they were.
		this.consume(SLOT_METAL, plan.metal.m_41613_());
		this.consume(SLOT_POWDER, plan.powder.m_41613_());
		this.start(PROCESS_TIME, POWER_PER_TICK, List.of(plan.result));
	}

	/** ">" picks the next plan, "<" the one before, going round. */
	@Override
	public void buttonClicked(int id, Player ply, String data) {
		int plans = AmmoPressBuildPlans.getPossibleResults().length;
		if ((id == BUTTON_NEXT || id == BUTTON_PREV) && plans > 0) {
			if (this.isUseableByPlayer(ply)) {
				// Going back adds plans-1 instead of subtracting 1, so the sum stays non-negative
				// before the %. With 4 plans, plan 0 goes back to (0+3)%4 = 3, and plan 3 goes
				// forward to (3+1)%4 = 0.
				this.buildPlan = (byte) ((this.buildPlan + (id == BUTTON_NEXT ? 1 : plans - 1)) % plans);
				this.setContentsChanged(true);
				this.needUpdate();
			}
		} else {
			super.buttonClicked(id, ply, data);
		}
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new AmmoPressMenu(id, playerInv, this);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128344_("buildPlan", this.buildPlan);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// A tag without the key gives 0, the first plan.
		this.buildPlan = tag.getByte("buildPlan");
	}
}
