/*
 * Checks the recipe viewer plugin: the categories and their order, that each category holds the
 * registry's own recipe objects, and where layout puts each slot. Inputs fill columns of three
 * from x 1 and outputs from x 51, with rows 18 apart, and a recipe's fluids come after its items.
 */
package ixvono.plugins.jei;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidStack;
import standin.Host;
import standin.Jei;

import mezz.jei.api.recipe.RecipeIngredientRole;

import ixvono.TGFluids;
import ixvono.TGBlocks;
import ixvono.recipes.machines.AmmoPressBuildPlans;
import ixvono.recipes.machines.ChargingStationRecipe;
import ixvono.recipes.machines.ChemLabRecipes;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.util.ItemStackOreDict;

/** The recipe viewer lists a category per machine, with the recipes' slots in columns of at most 3. */
class TGJeiPluginTest {
	/**
	 * Started when the class loads, so the categories and recipes exist before either test reads
	 * them.
	 */
	private static final Host HOST = Host.start();

	private static void assertSlot(Jei.Slot slot, RecipeIngredientRole role, int x, int y) {
		assertEquals(role, slot.role);
		assertEquals(x, slot.x);
		assertEquals(y, slot.y);
		// Only output slots may have the output background.
		assertEquals(role == RecipeIngredientRole.OUTPUT, slot.outputBackground);
	}

	@Test
	void aCategoryPerMachineFilledFromTheRecipeRegistries() {
		assertEquals(List.of("ammopress", "metalpress", "blastfurnace", "grinder", "chargingstation", "chemlab", "upgradebench",
				"fabricator", "reactionchamber", "oredrill", "camobench"),
				Jei.categories.keySet().stream().map(t -> t.getUid().m_135815_()).toList());
		// assertSame: the viewer must hold the same recipe objects as the machine registries, not
		// copies.
		assertSame(AmmoPressBuildPlans.getRecipeForType(0), Jei.recipes.get(TGJeiRecipeTypes.AMMO_PRESS).get(0));
		assertSame(ChargingStationRecipe.getRecipes().get(0), Jei.recipes.get(TGJeiRecipeTypes.CHARGING_STATION).get(0));
		assertEquals(TGBlocks.GRINDER.get().asItem(), ((Jei.ItemDrawable) Jei.categories.get(TGJeiRecipeTypes.GRINDER).getIcon()).stack().m_41720_());

		AmmoPressBuildPlans.AmmoPressMachineRecipe plan = (AmmoPressBuildPlans.AmmoPressMachineRecipe) Jei.recipes.get(TGJeiRecipeTypes.AMMO_PRESS).get(0);
		List<Jei.Slot> slots = Jei.layout(TGJeiRecipeTypes.AMMO_PRESS, plan);
		assertEquals(3, slots.size());
		// Worked layout: the two inputs stack down at y 1 and 19, and the output starts its own
		// column at x 51.
		assertSlot(slots.get(0), RecipeIngredientRole.INPUT, 1, 1);
		assertSlot(slots.get(1), RecipeIngredientRole.INPUT, 1, 19);
		assertSlot(slots.get(2), RecipeIngredientRole.OUTPUT, 51, 1);
		assertEquals(Items.IRON_INGOT, slots.get(0).items.get(0).m_41720_());
		assertSame(plan.result, slots.get(2).items.get(0));
	}

	@Test
	void slotsFillColumnsOfThreeWithFluidsAfterItemsAndTheGrinderShowsChances() {
		ItemStack[] outputs = { new ItemStack(Items.IRON_INGOT), new ItemStack(Items.GUNPOWDER), ItemStack.f_41583_, new ItemStack(Items.IRON_INGOT) };
		// Worked example: the fourth output sits at 69,1, as if the empty third still took the
		// last place of the first column. Chances stay with their output's index, so 0.2 is
		// dropped with the empty output, 0.25 shows as 25%, and the input gets no tooltip.
		List<Jei.Slot> slots = Jei.layout(TGJeiRecipeTypes.GRINDER, new GrinderRecipes.GrinderRecipe(new ItemStack(Items.GUNPOWDER), outputs, new double[] { 1, 0.5, 0.2, 0.25 }));
		assertEquals(4, slots.size(), "the empty output has no slot");
		assertSlot(slots.get(3), RecipeIngredientRole.OUTPUT, 51 + 18, 1);
		assertEquals("50%", slots.get(2).tooltip().get(0).getString());
		assertEquals("25%", slots.get(3).tooltip().get(0).getString());
		assertEquals(List.of(), slots.get(0).tooltip());

		ChemLabRecipes.ChemLabRecipe chem = new ChemLabRecipes.ChemLabRecipe(new ItemStackOreDict(new ItemStack(Items.GUNPOWDER), 2), null,
				new FluidStack(TGFluids.ACID, 500), ItemStack.f_41583_, new FluidStack(TGFluids.ACID, 250), 10, 100);
		// The null second input and the empty item output get no slot, so the fluid input follows
		// the one item at y 19 and the fluid output takes the first output place.
		slots = Jei.layout(TGJeiRecipeTypes.CHEM_LAB, chem);
		assertEquals(3, slots.size());
		assertSlot(slots.get(1), RecipeIngredientRole.INPUT, 1, 19);
		assertEquals(500, slots.get(1).fluids.get(0).getAmount());
		assertSlot(slots.get(2), RecipeIngredientRole.OUTPUT, 51, 1);
		assertEquals(250, slots.get(2).fluids.get(0).getAmount());
	}
}
