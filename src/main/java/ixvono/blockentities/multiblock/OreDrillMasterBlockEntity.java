package ixvono.blockentities.multiblock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.menu.OreDrillMenu;
import ixvono.recipes.machines.OreDrillRecipes;
import ixvono.recipes.machines.OreDrillRecipes.OreDrillRecipe;

/**
 * Controller of the formed ore drill: it drills the block under it and puts out that block's ore
 * per {@link OreDrillRecipes} into its output slots.
 */
public class OreDrillMasterBlockEntity extends MultiBlockMachineMasterBlockEntity {

	public static final int INV_SIZE = 3;
	public static final int POWER_PER_TICK = 80;
	public static final int MAX_POWER = 100000;

	public OreDrillMasterBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.ORE_DRILL.get(), pos, state, INV_SIZE, 0, MAX_POWER, "oredrill");
	}

	@Override
	protected boolean isValidInput(int slot, ItemStack stack) {
		return false;
	}

	@Override
	protected void checkAndStartOperation() {
		OreDrillRecipe recipe = OreDrillRecipes.getRecipeFor(this.f_58857_.m_8055_(this.f_58858_.m_7495_()).m_60734_());
		if (recipe != null && this.canStart(POWER_PER_TICK, List.of(recipe.output))) {
			this.start(recipe.time, POWER_PER_TICK, List.of(recipe.output));
		}
	}

	/** The block under the drill may have changed. */
	@Override
	public void onNeighborBlockChange() {
		super.onNeighborBlockChange();
		this.setContentsChanged(true);
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new OreDrillMenu(id, playerInv, this);
	}
}
