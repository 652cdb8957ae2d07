/*
 * Looks up the recipe for the stack in slot 0, checks energy and output room through canStart,
 * takes the recipe's input count, and runs a timed operation whose charged output lands in slot 1.
 */
package ixvono.blockentities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.TGSounds;
import ixvono.menu.ChargingStationMenu;
import ixvono.recipes.machines.ChargingStationRecipe;

/**
 * Charges the item in the input slot (0) into its charged form in the output slot (1), at the
 * energy per tick and over the time of its recipe.
 */
public class ChargingStationBlockEntity extends BasicProcessingBlockEntity {

	public static final int SLOT_INPUT = 0, SLOT_OUTPUT = 1;
	public static final int MAX_POWER = 20000;

	public ChargingStationBlockEntity(BlockPos pos, BlockState state) {
		// Two slots with firstOutput 1: slot 0 is the input, slot 1 the output.
		super(TGBlockEntities.CHARGING_STATION.get(), pos, state, 2, SLOT_OUTPUT, MAX_POWER, "chargingstation");
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		// A stack is accepted when m_41656_ matches it against some recipe's input; the count
		// plays no part here.
		return ChargingStationRecipe.getRecipes().stream().anyMatch(recipe -> ItemStack.m_41656_(recipe.input, stack));
	}

	@Override
	protected void checkAndStartOperation() {
		ChargingStationRecipe recipe = ChargingStationRecipe.getRecipeFor(this.inventory.getStackInSlot(SLOT_INPUT));
		if (recipe == null || !this.canStart(recipe.energyPerTick, List.of(recipe.output))) {
			return;
		}
		// Takes exactly as many items as the recipe's input stack holds.
		this.consume(SLOT_INPUT, recipe.input.m_41613_());
		this.start(recipe.chargeTime, recipe.energyPerTick, List.of(recipe.output));
	}

	/** A hum every 40 ticks of charging. */
	@Override
	protected void playAmbientSound() {
		// progress is already incremented when this runs, so the sound plays at progress 1, 41, 81
		// and so on.
		if (this.progress % 40 == 1) {
			this.f_58857_.m_5594_(null, this.f_58858_, TGSounds.CHARGING_STATION_WORK.get(), SoundSource.BLOCKS, 0.5f, 1.0f);
		}
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new ChargingStationMenu(id, playerInv, this);
	}
}
