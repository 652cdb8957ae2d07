package ixvono.recipes.machines;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;

/**
 * The ammo press build plans, in plan order (0 pistol, 1 shotgun, 2 rifle, 3 sniper rounds): each
 * presses its metal and powder into its rounds.
 */
public final class AmmoPressBuildPlans {

	private static final List<AmmoPressMachineRecipe> PLANS = new ArrayList<>();

	private AmmoPressBuildPlans() {
	}

	public static AmmoPressMachineRecipe addPlan(ItemStack metal, ItemStack powder, ItemStack result) {
		AmmoPressMachineRecipe plan = new AmmoPressMachineRecipe(metal, powder, result);
		PLANS.add(plan);
		return plan;
	}

	/** The result of each plan, in plan order. */
	public static ItemStack[] getPossibleResults() {
		return PLANS.stream().map(plan -> plan.result).toArray(ItemStack[]::new);
	}

	/** The plan with that number, or null. */
	@Nullable
	public static AmmoPressMachineRecipe getRecipeForType(int plan) {
		return plan >= 0 && plan < PLANS.size() ? PLANS.get(plan) : null;
	}

	public static class AmmoPressMachineRecipe implements IMachineRecipe {

		public final ItemStack metal;
		public final ItemStack powder;
		public final ItemStack result;

		public AmmoPressMachineRecipe(ItemStack metal, ItemStack powder, ItemStack result) {
			this.metal = metal;
			this.powder = powder;
			this.result = result;
		}

		/** Whether the metal and powder slots hold enough for one batch. */
		public boolean matches(ItemStack metalSlot, ItemStack powderSlot) {
			return ItemStack.m_41656_(this.metal, metalSlot) && metalSlot.m_41613_() >= this.metal.m_41613_()
					&& ItemStack.m_41656_(this.powder, powderSlot) && powderSlot.m_41613_() >= this.powder.m_41613_();
		}

		@Override
		public List<List<ItemStack>> getItemInputs() {
			return List.of(List.of(this.metal), List.of(this.powder));
		}

		@Override
		public List<List<ItemStack>> getItemOutputs() {
			return List.of(List.of(this.result));
		}
	}
}
