/*
 * Supplies a generator base class with its energy rate, a burn time for each item and effects
 * while running, and lets players open a CombustionGeneratorMenu bound to this entity. getBurnTime
 * decides how long an item burns, and isFuelConsumed keeps the creative energy cell from being
 * used up.
 */
package ixvono.blockentities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

import ixvono.TGBlockEntities;
import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.menu.CombustionGeneratorMenu;

public class CombustionGeneratorBlockEntity extends BasicGeneratorBlockEntity implements MenuProvider {

	public static final int FE_PER_TICK_DEFAULT = 30;
	public static final int MAX_POWER = 20000;
	/** Burn time of biomass items that are not furnace fuel. */
	public static final int BIOMASS_BURN_TIME = 2400;
	public static final int CREATIVE_CELL_BURN_TIME = 1600;

	public CombustionGeneratorBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.COMBUSTION_GENERATOR.get(), pos, state, MAX_POWER);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("ixvono.container.combustion_generator");
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new CombustionGeneratorMenu(id, playerInv, this);
	}

	@Override
	public int getEnergyPerTick() {
		// The rate is read from config on each call.
		return TGConfig.combustionGeneratorFEPerTick();
	}

	@Override
	public int getBurnTime(ItemStack stack) {
		if (stack.m_41619_()) {
			return 0;
		}
		// The creative cell is checked first, so it always burns for 1600 ticks, whatever furnace
		// burn time it may have.
		if (isCreativeEnergyCell(stack)) {
			return CREATIVE_CELL_BURN_TIME;
		}
		int furnaceFuel = ForgeHooks.getBurnTime(stack, null);
		if (furnaceFuel > 0) {
			return furnaceFuel;
		}
		// An item with no furnace burn time still gets 2400 if it counts as biomass. Any other
		// item gets 0.
		return isBiomass(stack) ? BIOMASS_BURN_TIME : 0;
	}

	/**
	 * The creative energy cell is not used up when burned.
	 */
	@Override
	protected boolean isFuelConsumed(ItemStack stack) {
		return !isCreativeEnergyCell(stack);
	}

	private static boolean isCreativeEnergyCell(ItemStack stack) {
		return !stack.m_41619_() && stack.m_41720_() == TGItems.CREATIVE_ENERGY_CELL.get();
	}

	@Override
	protected void playRunningEffects() {
		// Effects play only when a level is present and its f_46443_ flag is false.
		if (this.f_58857_ == null || this.f_58857_.f_46443_) {
			return;
		}
		// Sound plays when progress is 0, 40, 80 and so on, with pitch between 0.8 and 1.0.
		if (this.progress % 40 == 0) {
			this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11907_, SoundSource.BLOCKS, 0.5f,
					0.8f + this.f_58857_.f_46441_.m_188501_() * 0.2f);
		}
		// Every 8 progress steps, one particle appears just above the block's top, at most 0.15
		// off centre in x and z.
		if (this.progress % 8 == 0 && this.f_58857_ instanceof ServerLevel level) {
			double x = this.f_58858_.m_123341_() + 0.5 + (this.f_58857_.f_46441_.m_188500_() - 0.5) * 0.3;
			double y = this.f_58858_.m_123342_() + 1.02;
			double z = this.f_58858_.m_123343_() + 0.5 + (this.f_58857_.f_46441_.m_188500_() - 0.5) * 0.3;
			level.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0, 0.02, 0, 0.01);
		}
	}
}
