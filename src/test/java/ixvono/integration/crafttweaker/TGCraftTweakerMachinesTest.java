/*
 * Calls the CraftTweaker bindings for the grinder, blast furnace, metal press and fabricator,
 * checks each machine's recipe lookup after the add, then calls the matching remove and checks the
 * recipe is gone. Each successful call appends an action to CraftTweakerAPI.applied, and last()
 * reads the newest one to check its description and system name. A call whose arrays don't match
 * throws before any action is appended, which the test shows by comparing the list size before and
 * after. The registries are static, so each recipe added here is removed again before the test
 * ends.
 */
package ixvono.integration.crafttweaker;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Host;

import com.blamejared.crafttweaker.api.CraftTweakerAPI;
import com.blamejared.crafttweaker.api.action.base.IAction;
import com.blamejared.crafttweaker.api.item.IItemStack;

import ixvono.TGItems;
import ixvono.recipes.machines.BlastFurnaceRecipes;
import ixvono.recipes.machines.FabricatorRecipe;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.recipes.machines.MetalPressRecipes;

/** Script calls add recipes to, and remove them from, each machine, as queued "ixvono" actions. */
class TGCraftTweakerMachinesTest {
	private static final Host HOST = Host.start();

	private static IItemStack ct(net.minecraft.world.item.Item item, int count) {
		return IItemStack.of(new ItemStack(item, count));
	}

	/**
	 * Only meaningful right after a call that appended an action; on an empty list the index -1
	 * throws.
	 */
	private static IAction last() {
		return CraftTweakerAPI.applied.get(CraftTweakerAPI.applied.size() - 1);
	}

	@Test
	void addAndRemoveCallsChangeEachMachinesRecipes() {
		ItemStack gunpowder = new ItemStack(Items.GUNPOWDER), iron = new ItemStack(Items.IRON_INGOT);
		IItemStack out = ct(TGItems.PISTOL.get(), 1);

		TGCraftTweakerMachines.Grinder.addRecipe(ct(Items.DIAMOND, 1), new IItemStack[] { ct(Items.GUNPOWDER, 2) });
		assertEquals("Add Ixvono grinder recipe", last().describe());
		assertEquals("ixvono", last().systemName());
		// Looked up by a single diamond; outputs[0] reflects the two gunpowder passed to
		// addRecipe.
		assertEquals(2, GrinderRecipes.getRecipeFor(new ItemStack(Items.DIAMOND)).outputs[0].m_41613_());
		TGCraftTweakerMachines.Grinder.removeRecipe(ct(Items.DIAMOND, 1));
		assertNull(GrinderRecipes.getRecipeFor(new ItemStack(Items.DIAMOND)));
		int applied = CraftTweakerAPI.applied.size();
		// Two chances for one output is rejected with IllegalArgumentException, and the unchanged
		// applied count shows no action was queued.
		assertThrows(IllegalArgumentException.class, () -> TGCraftTweakerMachines.Grinder.addRecipe(ct(Items.DIAMOND, 1),
				new IItemStack[] { ct(Items.GUNPOWDER, 2) }, new double[] { 0.5, 0.5 }));
		assertEquals(applied, CraftTweakerAPI.applied.size());
		assertNull(GrinderRecipes.getRecipeFor(new ItemStack(Items.DIAMOND)));

		// The last two numbers are passed as 20 and 100; only 100 is checked, read back as
		// cookTime.
		TGCraftTweakerMachines.BlastFurnace.addRecipe(ct(Items.GUNPOWDER, 1), ct(Items.IRON_INGOT, 1), out, 20, 100);
		assertEquals(100, BlastFurnaceRecipes.getRecipeFor(gunpowder, iron).cookTime);
		TGCraftTweakerMachines.BlastFurnace.removeRecipe(out);
		assertNull(BlastFurnaceRecipes.getRecipeFor(gunpowder, iron));

		TGCraftTweakerMachines.MetalPress.addRecipe(ct(Items.GUNPOWDER, 2), ct(Items.IRON_INGOT, 1), out, false);
		// The metal press matches on stack counts: one gunpowder finds nothing, two find the
		// recipe.
		assertNull(MetalPressRecipes.getRecipeFor(gunpowder, iron), "needs two gunpowder");
		assertSame(TGItems.PISTOL.get(), MetalPressRecipes.getRecipeFor(new ItemStack(Items.GUNPOWDER, 2), iron).output.m_41720_());
		TGCraftTweakerMachines.MetalPress.removeRecipe(out);
		assertNull(MetalPressRecipes.getRecipeFor(new ItemStack(Items.GUNPOWDER, 2), iron));

		// The size before adding is the index of the appended recipe, so get(fabricator) reads the
		// new one.
		int fabricator = FabricatorRecipe.recipes.size();
		TGCraftTweakerMachines.Fabricator.addRecipe(ct(Items.IRON_INGOT, 1), 1, ct(Items.GUNPOWDER, 1), 2, ct(Items.DIAMOND, 1), 1,
				ct(Items.LEATHER, 1), 3, out);
		assertEquals("Add Ixvono fabricator recipe", last().describe());
		FabricatorRecipe added = FabricatorRecipe.recipes.get(fabricator);
		// amounts keeps each input's count in argument order: 1, 2, 1, 3.
		assertArrayEquals(new int[] { 1, 2, 1, 3 }, added.amounts);
		TGCraftTweakerMachines.Fabricator.removeRecipe(out);
		assertEquals(fabricator, FabricatorRecipe.recipes.size());
	}
}
