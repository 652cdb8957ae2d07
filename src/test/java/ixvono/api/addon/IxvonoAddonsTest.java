/*
 * Exercises the addon API: a gun built and registered through the builder, machine-recipe hooks,
 * camo reading and switching, creative-tab entries and weighted NPC loadouts. clean runs reset
 * before and after every test. log captures the console output that the warning and error checks
 * read.
 */
package ixvono.api.addon;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;
import standin.EventBus;

import ixvono.TGCreativeTabs;
import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.items.guns.GenericGun;

/** The addon API: an addon gun, machine-recipe hooks, the camo API, creative tabs and NPC loadouts. */
class IxvonoAddonsTest {

	@BeforeEach
	@AfterEach
	void clean() {
		reset();
	}

	/** What the mod logs while {@code work} runs. */
	static String log(Runnable work) {
		// Keeps the old stream so the finally block restores it even when work throws; otherwise
		// later output would land in this buffer. Autoflush makes each println reach the buffer
		// before it is read.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			work.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	@Test
	void anAddonGunIsRegisteredUnderItsIdWithItsStatsAndFiresLikeACoreGun() {
		DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "testaddon");
		RegistryObject<GenericGun> rifle = IxvonoAddons.gun("rifle").stats(true, 5, 10, 30, 9f).range(50)
				.ammo(TGAmmoFamily.PISTOL).model(TGGunModel.PISTOL).inIxvonoCreativeTab().register(items);
		assertEquals(rifle, IxvonoAddons.gunVisuals().get(IxvonoAddons.gunVisuals().size() - 1).gun);
		assertEquals(TGGunModel.PISTOL, IxvonoAddons.gunVisuals().get(IxvonoAddons.gunVisuals().size() - 1).model);
		EventBus bus = new EventBus("testaddon");
		items.register(bus);
		// Posting the item RegisterEvent on the addon's own bus is what creates the item. The log
		// of that step must hold a WARN naming 'rifle' as declaring no texture.
		String log = log(() -> bus.post(new RegisterEvent(ForgeRegistries.ITEMS)));
		// inIxvonoCreativeTab queued the gun for the GUNS tab; taking it out keeps it out of the
		// tab contents other tests read.
		IxvonoAddons.creativeTabEntries(TGCreativeTab.GUNS).remove(rifle);

		GenericGun gun = rifle.get();
		assertSame(gun, ForgeRegistries.ITEMS.getValue(new ResourceLocation("testaddon", "rifle")));
		assertTrue(log.contains("WARN") && log.contains("'rifle' declared no texture"), log);
		// Of stats(true, 5, 10, 30, 9f), these checks tie true to semi-auto and 10 to the clip
		// size. The shot below ties 9f to the damage: one round is used, 10 to 9, and the mob's 20
		// health drops to 11. range(50) shows up as a TTL of 50.
		assertTrue(gun.isSemiAuto());
		assertEquals(10, gun.getClipsize());
		assertEquals(50, gun.getTTL());
		assertSame(TGItems.AMMO_PISTOL.get(), gun.getAmmoItem());

		ItemStack held = hold(MAIN_HAND, loaded(gun, 10));
		Mob mob = target(0, 0, 6);
		click(mc.f_91066_.f_92096_);
		ticks(3);
		assertEquals(9, ammo(held));
		assertEquals(20f - 9f, mob.m_21223_(), 1e-4f);

		GenericGun plain = IxvonoAddons.gun("plain").build();
		assertSame(TGItems.AMMO_RIFLE.get(), plain.getAmmoItem());
		assertEquals(30, plain.getClipsize());
	}

	@Test
	void machineRecipeHooksRunInOrderAndAFailingOneIsLoggedAndSkipped() {
		List<String> ran = new ArrayList<>();
		IxvonoAddons.onRegisterMachineRecipes(() -> ran.add("first"));
		IxvonoAddons.onRegisterMachineRecipes(() -> {
			throw new IllegalStateException("broken hook");
		});
		IxvonoAddons.onRegisterMachineRecipes(() -> ran.add("third"));
		String log = log(IxvonoAddons::runMachineRecipeHooks);
		// The hook that throws is skipped, but the hooks around it still run in the order they
		// were added. The log names both the failure and its message.
		assertEquals(List.of("first", "third"), ran);
		assertTrue(log.contains("machine-recipe hook failed") && log.contains("broken hook"), log);
	}

	@Test
	void camoIsReadAndSwitchedThroughTheApi() {
		ItemStack camo = new ItemStack(IxvonoAddons.gun("camo").camoTextures("guns/camo", 3).build());
		assertEquals(3, IxvonoAddons.getCamoCount(camo));
		assertEquals(0, IxvonoAddons.getCamoIndex(camo));
		// switchCamo moves one step and returns the new index. With false it goes up, 0 to 1; with
		// true it goes down, 1 to 0, and down again from 0 wraps to the last index, 2.
		assertEquals(1, IxvonoAddons.switchCamo(camo, false));
		assertEquals(0, IxvonoAddons.switchCamo(camo, true));
		assertEquals(2, IxvonoAddons.switchCamo(camo, true));
		assertTrue(IxvonoAddons.setCamo(camo, 1));
		assertEquals(1, IxvonoAddons.getCamoIndex(camo));
		// setCamo clamps out-of-range indexes and still returns true: 7 becomes 2, the last of
		// three, and -1 becomes 0.
		assertTrue(IxvonoAddons.setCamo(camo, 7));
		assertEquals(2, IxvonoAddons.getCamoIndex(camo));
		assertTrue(IxvonoAddons.setCamo(camo, -1));
		assertEquals(0, IxvonoAddons.getCamoIndex(camo));

		ItemStack single = new ItemStack(IxvonoAddons.gun("single").texture(new ResourceLocation("ixvono", "guns/single.png")).build());
		// A gun with one fixed texture, a non-camo item and the empty stack all read as having no
		// camo. Each gives count 0, index 0, switchCamo -1 and setCamo false.
		for (ItemStack none : new ItemStack[] { single, new ItemStack(TGItems.CROWBAR.get()), ItemStack.f_41583_ }) {
			assertEquals(0, IxvonoAddons.getCamoCount(none));
			assertEquals(0, IxvonoAddons.getCamoIndex(none));
			assertEquals(-1, IxvonoAddons.switchCamo(none, false));
			assertFalse(IxvonoAddons.setCamo(none, 1));
		}
	}

	@Test
	void theTabsListTheCoreItemsThenTheAddonEntriesInQueueOrder() {
		Supplier<ItemLike> diamond = () -> Items.DIAMOND, iron = () -> Items.IRON_INGOT;
		IxvonoAddons.addToCreativeTab(TGCreativeTab.BLOCKS, diamond);
		IxvonoAddons.addToCreativeTab(TGCreativeTab.BLOCKS, iron);
		IxvonoAddons.addToCreativeTab(TGCreativeTab.ENTITIES, iron);
		try {
			List<Item> blocks = contents(TGCreativeTab.BLOCKS);
			assertEquals(TGItems.COMBUSTION_GENERATOR.get(), blocks.get(0));
			assertTrue(blocks.contains(TGItems.POWER_CONDUIT.get()));
			// Addon entries follow every core item of the tab, in the order addToCreativeTab
			// queued them. ENTITIES holds only the iron ingot queued here.
			assertEquals(List.of(Items.DIAMOND, Items.IRON_INGOT), blocks.subList(blocks.size() - 2, blocks.size()));
			assertEquals(List.of(Items.IRON_INGOT), contents(TGCreativeTab.ENTITIES));

			List<Item> guns = contents(TGCreativeTab.GUNS);
			assertEquals(TGItems.PISTOL.get(), guns.get(0));
			assertTrue(guns.containsAll(List.of(TGItems.M4.get(), TGItems.GRENADE.get(), TGItems.CHAINSAW.get())));
			assertFalse(guns.contains(TGItems.AMMO_RIFLE.get()));
			List<Item> items = contents(TGCreativeTab.ITEMS);
			assertEquals(TGItems.CROWBAR.get(), items.get(0));
			assertTrue(items.containsAll(List.of(TGItems.AMMO_RIFLE.get(), TGItems.GLIDER.get())));
			assertFalse(items.contains(TGItems.M4.get()) || items.contains(TGItems.CAMO_BENCH.get()));
		} finally {
			// The queued suppliers are removed in finally, so a failed assertion cannot leave the
			// diamond and iron entries in the shared tab queues.
			IxvonoAddons.creativeTabEntries(TGCreativeTab.BLOCKS).removeAll(List.of(diamond, iron));
			IxvonoAddons.creativeTabEntries(TGCreativeTab.ENTITIES).remove(iron);
		}
	}

	private static List<Item> contents(TGCreativeTab tab) {
		CreativeModeTab creative = TGCreativeTabs.TAB.get(tab).get();
		creative.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		return creative.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
	}

	@Test
	void aWeightedLoadoutArmsTheNpcAndRejectsWeightsBelowOne() {
		EntityType<Mob> armed = npcType("armed"), unarmed = npcType("unarmed");
		assertThrows(IllegalArgumentException.class, () -> TGNpcLoadouts.addWeapon(armed, TGItems.M4, 0));
		assertThrows(IllegalArgumentException.class, () -> TGNpcLoadouts.addWeapon(armed, TGItems.M4, -3));
		TGNpcLoadouts.addWeapon(armed, TGItems.M4, 5);
		// With the vanilla weight set to -10 and the only weapon entry weighing 5, the soldier
		// ends up holding the M4. The mob of the other type, which has no entries, keeps its
		// crowbar.
		TGNpcLoadouts.setVanillaWeight(armed, -10);
		List<Mob> modified = new ArrayList<>();
		TGNpcLoadouts.addModifier((mob, difficulty) -> {
			if (mob.m_6095_() == armed) throw new IllegalStateException("broken modifier");
		});
		TGNpcLoadouts.addModifier((mob, difficulty) -> {
			if (mob.m_6095_() == armed || mob.m_6095_() == unarmed) modified.add(mob);
		});

		Mob soldier = armed.create(host.serverLevel), other = unarmed.create(host.serverLevel);
		other.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TGItems.CROWBAR.get()));
		String log = log(() -> {
			TGNpcLoadouts.applyTo(soldier, 1);
			TGNpcLoadouts.applyTo(other, 1);
		});
		assertSame(TGItems.M4.get(), soldier.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
		assertSame(TGItems.CROWBAR.get(), other.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
		// The first modifier throws for the soldier, yet the second still runs for both mobs in
		// the order applyTo was called. The failure is logged.
		assertEquals(List.of(soldier, other), modified);
		assertTrue(log.contains("loadout modifier failed") && log.contains("broken modifier"), log);
	}

	private static EntityType<Mob> npcType(String name) {
		// Mob is abstract, so each type builds an empty anonymous subclass. Two separate types let
		// the modifiers tell the mobs apart.
		return EntityType.Builder.<Mob>of((type, level) -> new Mob(type, level) {
		}, MobCategory.MISC).build(name);
	}
}
