/*
 * Checks both states of the example addon. In this JVM, started without the ixvono.exampleAddon
 * property, ENABLED is false, and none of the example guns reaches the item registry, the gun
 * visuals or the GUNS tab queue. The enabled state is checked by Enabled.main in a child JVM
 * started with the property set, and its exit code and output decide the second test.
 */
package ixvono.api.addon.example;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import standin.Host;

import ixvono.TGCreativeTabs;
import ixvono.TGEntities;
import ixvono.TGItems;
import ixvono.api.addon.IxvonoAddons;
import ixvono.api.addon.TGCreativeTab;
import ixvono.api.addon.TGNpcLoadouts;
import ixvono.api.damagesystem.DeathType;
import ixvono.deatheffects.EntityDeathUtils;
import ixvono.items.guns.GenericGun;
import ixvono.recipes.machines.MetalPressRecipes;

/** The example addon registers its guns, recipe, loadout entry and gore entity only when enabled. */
class ExampleAddonTest {
	private static final List<String> GUNS = List.of("example_minimal_rifle", "example_plasma_carbine", "example_scrap_shotgun");

	@Test
	void withoutThePropertyNothingIsRegisteredOrQueued() {
		Host.start();
		assertFalse(ExampleAddon.ENABLED);
		assertNull(ExampleAddon.EXAMPLE_MINIMAL);
		for (String id : GUNS) {
			assertNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("ixvono", id)));
		}
		// Matches any id path starting with example_, so every example gun is covered, not only
		// the three listed in GUNS.
		assertTrue(IxvonoAddons.gunVisuals().stream().noneMatch(v -> ((RegistryObject<?>) v.gun).getId().m_135815_().startsWith("example_")));
		assertTrue(IxvonoAddons.creativeTabEntries(TGCreativeTab.GUNS).stream().noneMatch(e -> e instanceof RegistryObject<?> r && r.getId().m_135815_().startsWith("example_")));
	}

	@Test
	void withThePropertyTheGameStartsWithTheExampleGunsRecipeLoadoutAndGoreEntity() throws IOException, InterruptedException {
		// A separate JVM is used because this one runs without the property. It gets the same
		// class path and the game directory property, which is "run" when unset.
		Process java = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dixvono.exampleAddon=true", "-Dstandin.gameDir=" + System.getProperty("standin.gameDir", "run"),
				"-cp", System.getProperty("java.class.path"), Enabled.class.getName()).redirectErrorStream(true).start();
		// Output and errors share one stream that is read to the end before waitFor. This keeps
		// the child from blocking on a full pipe, and a failed check's stack trace lands in the
		// assertion message.
		String out = new String(java.getInputStream().readAllBytes());
		assertEquals(0, java.waitFor(), out);
		// Exit code 0 alone would also pass if the addon never enabled, so the output must also
		// hold its enabling line with the count of 3 guns.
		assertTrue(out.contains("example addon enabled: 3 guns"), out);
	}

	/** Starts the game with the example addon enabled and checks what it added; a failed check ends it with a non-zero exit. */
	static final class Enabled {
		public static void main(String[] args) {
			Host host = Host.start();
			for (String id : GUNS) {
				assertInstanceOf(GenericGun.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("ixvono", id)), id);
			}
			GenericGun carbine = ExampleAddon.EXAMPLE_PLASMA_CARBINE.get(), shotgun = ExampleAddon.EXAMPLE_SCRAP_SHOTGUN.get();
			assertEquals(24, carbine.getClipsize());
			assertSame(TGItems.AMMO_ENERGY_CELL.get(), carbine.getAmmoItem());

			CreativeModeTab guns = TGCreativeTabs.TAB.get(TGCreativeTab.GUNS).get();
			guns.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
			List<Item> listed = guns.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
			// The last two entries of the GUNS tab are the carbine and then the shotgun.
			assertEquals(List.of(carbine, shotgun), listed.subList(listed.size() - 2, listed.size()));

			assertEquals(1, MetalPressRecipes.getRecipes().stream().filter(r -> r.output.m_41720_() == ExampleAddon.EXAMPLE_MINIMAL.get()).count());

			// With the bandit's vanilla weight at 0, applyTo picks from the added loadout entries,
			// and the bandit gets the scrap shotgun.
			TGNpcLoadouts.setVanillaWeight(TGEntities.BANDIT.get(), 0);
			Mob bandit = (Mob) TGEntities.BANDIT.get().create(host.serverLevel);
			TGNpcLoadouts.applyTo(bandit, 1);
			assertSame(shotgun, bandit.m_6844_(EquipmentSlot.MAINHAND).m_41720_());

			// Once the addon is enabled, this vanilla entity type is expected to have a special
			// GORE death animation.
			assertTrue(EntityDeathUtils.hasSpecialDeathAnim(EntityType.f_20511_.create(host.serverLevel), DeathType.GORE));
		}
	}
}
