/*
 * Checks the biomass brewing recipe that the mod registers itself. An awkward potion in each of
 * three bottle items brews into TGPotions.RAD_REGENERATION in the same item, and its first effect
 * is TGMobEffects.RAD_REGENERATION.
 */
package ixvono.recipes;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import standin.Host;

import ixvono.TGItems;
import ixvono.TGMobEffects;
import ixvono.TGPotions;

/** From the start: the brewing recipe the mod adds at common setup. */
class PotionBrewingTest {
	static {
		// The test adds no recipe of its own, so whatever brews here must come from Host.start.
		Host.start();
	}

	private static ItemStack brew(Item bottle, Potion potion, Item ingredient) {
		// Puts the potion on a new stack of the bottle item and brews it with one ingredient item.
		return BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(bottle), potion), new ItemStack(ingredient));
	}

	@Test
	void biomassBrewsAnAwkwardPotionIntoRadRegenerationInTheSameBottle() {
		for (Item bottle : new Item[] { Items.f_42589_, Items.f_42736_, Items.f_42739_ }) {
			ItemStack out = brew(bottle, Potions.AWKWARD, TGItems.BIOMASS.get());
			assertEquals(bottle, out.m_41720_());
			Potion potion = PotionUtils.m_43579_(out);
			// assertSame demands the very registered objects, not equal copies.
			assertSame(TGPotions.RAD_REGENERATION.get(), potion);
			assertSame(TGMobEffects.RAD_REGENERATION.get(), potion.getEffects().get(0).getEffect());
		}
		// another base potion or another ingredient brews nothing
		assertTrue(brew(Items.f_42589_, Potions.WATER, TGItems.BIOMASS.get()).m_41619_());
		assertTrue(brew(Items.f_42589_, Potions.AWKWARD, Items.COAL).m_41619_());
	}
}
