/*
 * Tests the mod's custom crafting recipes and a brewing recipe against one Host shared by every
 * test in the class. The helpers put stacks into a 3x3 TransientCraftingContainer in slot order,
 * look up a CRAFTING recipe for that grid through host.recipeManager, and craft with the recipe
 * found. Guns are plain item stacks with a short "ammo" value in their tag. Each test checks the
 * output and remainders of grids that match, and also grids that must find no recipe. The steel
 * test adds members to two tags and removes them in a finally block, so they do not outlive the
 * test even when an assertion fails.
 */
package ixvono.recipes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.CraftingHelper;
import standin.Host;

import ixvono.TGItems;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GenericGunMelee;
import ixvono.items.guns.ammo.AmmoVariant;

/** The mod's crafting recipes, loaded from its data pack and matched in a 3x3 grid, and brewing. */
class CraftingRecipesTest {
	/**
	 * Static, so Host.start runs once when the class loads, and all tests share its server level,
	 * recipe manager and registry access.
	 */
	private static final Host host = Host.start();

	/**
	 * Stacks go into slots 0, 1, 2 and on, in the order given; later slots are left as the new
	 * container made them. Callers pass at most nine stacks.
	 */
	private static TransientCraftingContainer grid(ItemStack... stacks) {
		TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
		for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
		return grid;
	}

	/**
	 * Gives an empty Optional when no crafting recipe matches the grid. Tests assert on that to
	 * prove a grid is rejected.
	 */
	private static Optional<CraftingRecipe> recipe(TransientCraftingContainer grid) {
		return host.recipeManager.getRecipeFor(RecipeType.CRAFTING, grid, host.serverLevel);
	}

	private static ItemStack craft(TransientCraftingContainer grid) {
		// orElseThrow makes a grid that matches nothing fail the test with NoSuchElementException
		// instead of yielding a stack.
		return recipe(grid).orElseThrow().m_5874_(grid, host.registryAccess);
	}

	private static ItemStack gun(Item item, int rounds) {
		ItemStack stack = new ItemStack(item);
		// The count is cast to short, which would wrap values above 32767; the tests only pass 0
		// to 12.
		stack.m_41784_().m_128376_("ammo", (short) rounds);
		return stack;
	}

	/**
	 * Each slot gets its own new stack, so replacing one entry later leaves the others as they
	 * were.
	 */
	private static ItemStack[] of(Item item, int n) {
		ItemStack[] stacks = new ItemStack[n];
		for (int i = 0; i < n; i++) stacks[i] = new ItemStack(item);
		return stacks;
	}

	@Test
	void switchingTheAmmoVariantSetsItAndGivesBackTheLoadedRounds() {
		GenericGun pistol = new GenericGun("switch_pistol").setGunStats(true, 4, 12, 30, 6f).setAmmo(TGItems.AMMO_PISTOL, 1)
				.addAmmoVariant("rounds", new AmmoVariant(TGItems.PISTOL_ROUNDS, null));
		// The gun with 12 rounds is in slot 0 and one PISTOL_ROUNDS is in slot 1.
		TransientCraftingContainer grid = grid(gun(pistol, 12), new ItemStack(TGItems.PISTOL_ROUNDS.get()));
		assertEquals(new ResourceLocation("ixvono", "ammo_switch"), recipe(grid).orElseThrow().m_6423_());
		ItemStack out = craft(grid);
		// The output carries the new variant name and keeps all 12 rounds. The remainder list
		// checked below is indexed by slot, so index 0 is the gun's slot.
		assertEquals("rounds", out.m_41783_().m_128461_("ammovariant"));
		assertEquals(12, pistol.getAmmoLeft(out));
		ItemStack back = recipe(grid).get().m_7457_(grid).get(0);
		assertEquals(TGItems.AMMO_PISTOL.get(), back.m_41720_());
		assertEquals(1, back.m_41613_());

		// a shotgun takes 8 shells per clip of 8: 6 loaded shells come back as 6, and one round is loaded
		GenericGun shotgun = (GenericGun) TGItems.COMBATSHOTGUN.get();
		// The gun sits in slot 1 behind f_41583_, which shows the recipe does not need the gun in
		// the first slot. Its remainders are read at index 1 (gun) and index 2 (shells).
		grid = grid(ItemStack.f_41583_, gun(shotgun, 6), new ItemStack(TGItems.AMMO_SHOTGUN.get()));
		assertEquals(1, shotgun.getAmmoLeft(craft(grid)));
		assertEquals(6, recipe(grid).get().m_7457_(grid).get(1).m_41613_());
		assertTrue(recipe(grid).get().m_7457_(grid).get(2).m_41619_());
		// an empty gun gives nothing back
		grid = grid(gun(shotgun, 0), new ItemStack(TGItems.AMMO_SHOTGUN.get()));
		// With 0 rounds loaded, the gun's slot gets a remainder for which m_41619_ is true.
		assertTrue(recipe(grid).get().m_7457_(grid).get(0).m_41619_());

		// no match: an item of no variant, an extra item, a second gun
		assertTrue(recipe(grid(gun(pistol, 1), new ItemStack(TGItems.AMMO_RIFLE.get()))).isEmpty());
		assertTrue(recipe(grid(gun(pistol, 1), new ItemStack(TGItems.PISTOL_ROUNDS.get()), new ItemStack(TGItems.PISTOL_ROUNDS.get()))).isEmpty());
		assertTrue(recipe(grid(gun(pistol, 1), new ItemStack(TGItems.PISTOL_ROUNDS.get()), gun(pistol, 1))).isEmpty());
	}

	@Test
	void conversionsMakeTheGoldenRevolverAndTheGrimReaper() {
		// The revolver carries ammo 3 and camo 2. It sits in centre slot 4, ringed by eight
		// Items.f_42417_ stacks.
		ItemStack revolver = gun(TGItems.REVOLVER.get(), 3);
		revolver.m_41784_().m_128344_("camo", (byte) 2);
		ItemStack[] stacks = of(Items.f_42417_, 9);
		stacks[4] = revolver;
		TransientCraftingContainer grid = grid(stacks);
		ItemStack golden = craft(grid);
		assertEquals(TGItems.GOLDENREVOLVER.get(), golden.m_41720_());
		// The whole tag is compared, so the conversion must copy ammo and camo alike to the golden
		// revolver.
		assertEquals(revolver.m_41783_(), golden.m_41783_());
		// One ring item becomes f_41583_ and another becomes a second revolver; with the shape
		// broken, no recipe is found.
		stacks[0] = ItemStack.f_41583_;
		stacks[1] = new ItemStack(TGItems.REVOLVER.get());
		assertTrue(recipe(grid(stacks)).isEmpty());

		// Four launchers holding 0, 1, 1 and 1 rounds, plus one RECEIVER_CARBON. The first
		// launcher gets variant "other" so the test can check what the output does with it.
		ItemStack[] launchers = { gun(TGItems.GUIDEDMISSILELAUNCHER.get(), 0), gun(TGItems.GUIDEDMISSILELAUNCHER.get(), 1),
				gun(TGItems.GUIDEDMISSILELAUNCHER.get(), 1), gun(TGItems.GUIDEDMISSILELAUNCHER.get(), 1), new ItemStack(TGItems.RECEIVER_CARBON.get()) };
		launchers[0].m_41784_().m_128359_("ammovariant", "other");
		grid = grid(launchers);
		assertEquals(new ResourceLocation("ixvono", "grimreaper"), recipe(grid).get().m_6423_());
		ItemStack reaper = craft(grid);
		assertEquals(TGItems.GRIMREAPER.get(), reaper.m_41720_());
		// The rounds are summed: 0 + 1 + 1 + 1 = 3. The variant comes out as "default" even though
		// one input said "other".
		assertEquals(3, ((GenericGun) reaper.m_41720_()).getAmmoLeft(reaper));
		assertEquals("default", reaper.m_41783_().m_128461_("ammovariant"));
		// the summed ammo is capped at the reaper's clip
		for (int i = 0; i < 4; i++) launchers[i] = gun(TGItems.GUIDEDMISSILELAUNCHER.get(), 3);
		// Four launchers of 3 rounds give 12, but the output holds 4.
		assertEquals(4, ((GenericGun) TGItems.GRIMREAPER.get()).getAmmoLeft(craft(grid(launchers))));
		// With only three launchers and the receiver, nothing matches, so all four launchers are
		// required.
		launchers[3] = ItemStack.f_41583_;
		assertTrue(recipe(grid(launchers)).isEmpty());
	}

	@Test
	void aMiningHeadUpgradesItsToolOneLevelAndAWrongHeadDoesNotMatch() {
		GenericGunMelee hammer = (GenericGunMelee) TGItems.POWERHAMMER.get();
		ItemStack tool = gun(hammer, 5);
		// On a level 0 hammer only the obsidian head fits; the carbon head fits only at level 1,
		// so the heads go on in that order.
		assertTrue(recipe(grid(tool, new ItemStack(TGItems.POWERHAMMERHEAD_CARBON.get()))).isEmpty());
		// The head comes before the tool in the grid, so slot order does not matter. The output
		// keeps the 5 rounds, and the input tool stays at level 0.
		ItemStack level1 = craft(grid(new ItemStack(TGItems.POWERHAMMERHEAD_OBSIDIAN.get()), tool));
		assertEquals(1, hammer.getMiningHeadLevel(level1));
		assertEquals(5, hammer.getAmmoLeft(level1));
		assertEquals(0, hammer.getMiningHeadLevel(tool));
		assertTrue(recipe(grid(level1, new ItemStack(TGItems.POWERHAMMERHEAD_OBSIDIAN.get()))).isEmpty());
		assertEquals(2, hammer.getMiningHeadLevel(craft(grid(level1, new ItemStack(TGItems.POWERHAMMERHEAD_CARBON.get())))));

		GenericGunMelee drill = (GenericGunMelee) TGItems.MININGDRILL.get();
		// Unlike the hammer, the drill takes the carbon head as its first upgrade. A second carbon
		// head, a chainsaw blade, or a second drill each stop the match.
		ItemStack drill1 = craft(grid(new ItemStack(drill), new ItemStack(TGItems.MININGDRILLHEAD_CARBON.get())));
		assertEquals(1, drill.getMiningHeadLevel(drill1));
		assertTrue(recipe(grid(drill1, new ItemStack(TGItems.MININGDRILLHEAD_CARBON.get()))).isEmpty());
		assertTrue(recipe(grid(new ItemStack(drill), new ItemStack(TGItems.CHAINSAWBLADES_OBSIDIAN.get()))).isEmpty());
		assertTrue(recipe(grid(new ItemStack(drill), new ItemStack(drill), new ItemStack(TGItems.MININGDRILLHEAD_CARBON.get()))).isEmpty());
	}

	@Test
	void theSteelIngredientFallsBackToIronWhileNoSteelIsTagged() {
		TagKey<Item> steel = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/steel"));
		TagKey<Item> iron = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/iron"));
		Item steelIngot = new Item(new Item.Properties());
		// Only iron is tagged at first, so the steel tag starts empty.
		iron.add(Items.IRON_INGOT);
		try {
			// The recipe JSON has one ingredient of type ixvono:steel_ingot. It is parsed with
			// RecipeSerializer.f_44077_ while the steel tag is empty.
			ShapelessRecipe recipe = RecipeSerializer.f_44077_.m_6729_(new ResourceLocation("ixvono", "test_receiver"), JsonParser.parseString(
					"{\"ingredients\": [{\"type\": \"ixvono:steel_ingot\"}], \"result\": {\"item\": \"ixvono:receiver_carbon\"}}").getAsJsonObject());
			// While steel is untagged, the ingredient accepts iron and rejects the new item.
			assertTrue(recipe.m_5818_(grid(new ItemStack(Items.IRON_INGOT)), host.serverLevel));
			assertEquals(TGItems.RECEIVER_CARBON.get(), recipe.m_5874_(grid(new ItemStack(Items.IRON_INGOT)), RegistryAccess.f_243945_).m_41720_());
			assertFalse(recipe.m_5818_(grid(new ItemStack(steelIngot)), host.serverLevel));

			// The tag is filled after the recipe was parsed, yet the results flip below: the
			// ingredient reads the tags each time it is tested, not once when it was built.
			steel.add(steelIngot);
			Ingredient ingredient = recipe.m_7527_().get(0);
			assertFalse(recipe.m_5818_(grid(new ItemStack(Items.IRON_INGOT)), host.serverLevel));
			assertTrue(recipe.m_5818_(grid(new ItemStack(steelIngot)), host.serverLevel));
			// Once steel is tagged, the first item the ingredient lists is the steel item.
			assertEquals(steelIngot, ingredient.m_43908_()[0].m_41720_());

			// the JSON and network forms come back as the same ingredient
			Ingredient fromJson = CraftingHelper.getIngredient(ingredient.m_43942_());
			FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
			// The recipe is written to the buffer and then read back from that same buffer, so the
			// read starts where the write began.
			RecipeSerializer.f_44077_.m_6178_(buf, recipe);
			Ingredient fromNetwork = RecipeSerializer.f_44077_.m_8005_(recipe.m_6423_(), buf).m_7527_().get(0);
			for (Ingredient i : new Ingredient[] { fromJson, fromNetwork }) {
				assertInstanceOf(TagOrFallbackIngredient.class, i);
				assertTrue(i.test(new ItemStack(steelIngot)));
				assertFalse(i.test(new ItemStack(Items.IRON_INGOT)));
			}
		} finally {
			// Removing the members here undoes both add calls, whatever the assertions did.
			steel.members().remove(steelIngot);
			iron.members().remove(Items.IRON_INGOT);
		}
	}

	@Test
	void brewingKeepsTheBottleAndChangesItsPotion() {
		// The recipe turns WATER plus YELLOWCAKE into AWKWARD. It is added to Forge's static
		// BrewingRecipeRegistry, not to the Host.
		BrewingRecipeRegistry.addRecipe(new PotionBrewingRecipe(() -> Potions.WATER, Ingredient.of(TGItems.YELLOWCAKE.get()), () -> Potions.AWKWARD));
		ItemStack cake = new ItemStack(TGItems.YELLOWCAKE.get());
		// Each of the three bottle items must come out as the same item, with only its potion
		// changed.
		for (Item bottle : new Item[] { Items.f_42589_, Items.f_42736_, Items.f_42739_ }) {
			ItemStack out = BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(bottle), Potions.WATER), cake);
			assertEquals(bottle, out.m_41720_());
			assertEquals(Potions.AWKWARD, PotionUtils.m_43579_(out));
		}
		// An AWKWARD base, a water-tagged iron ingot, and coal as the ingredient each give a
		// result for which m_41619_ is true. So the recipe checks the base potion, the container
		// item and the ingredient.
		assertTrue(BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.AWKWARD), cake).m_41619_());
		assertTrue(BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(Items.IRON_INGOT), Potions.WATER), cake).m_41619_());
		assertTrue(BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.WATER), new ItemStack(Items.COAL)).m_41619_());
	}
}
