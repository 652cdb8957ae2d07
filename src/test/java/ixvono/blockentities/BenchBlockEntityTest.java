/*
 * Places each bench in the MachineWorld level and drives it as a player would: through the opened
 * menu and screen, through button ids, and with a second player as owner for the security switch.
 * The camo bench steps camo on its own slot, on worn armour and on two special slots, and it swaps
 * recipe items. The repair bench takes iron from its slots lowest first, and the upgrade bench
 * opens only for allowed players.
 */
package ixvono.blockentities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import ixvono.TGArmors;
import ixvono.TGItems;
import ixvono.api.ICamoChangeable;
import ixvono.blockentities.operation.CamoBenchRecipes;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.capabilities.TGPlayerInventory;
import ixvono.client.gui.CamoBenchScreen;
import ixvono.client.gui.UpgradeBenchScreen;
import ixvono.menu.CamoBenchMenu;
import ixvono.menu.RepairBenchMenu;
import ixvono.menu.UpgradeBenchMenu;

/** The camo, repair and upgrade benches. */
class BenchBlockEntityTest extends MachineWorld {

	private static int camo(ItemStack stack) {
		return ICamoChangeable.of(stack).getCurrentCamoIndex(stack);
	}

	@Test
	void theCamoBenchScreenSwitchesTheCamoOfTheBenchItemTheWornArmourAndTheSpecialSlots() {
		CamoBenchBlockEntity bench = place(TGItems.CAMO_BENCH, at(0), CamoBenchBlockEntity.class);
		PLAYER.m_150109_().m_6836_(0, new ItemStack(TGArmors.riot_shield.get()));
		use(PLAYER, at(0));
		assertInstanceOf(CamoBenchMenu.class, PLAYER.f_36096_).m_7648_(PLAYER, 1 + 27);
		List<ItemStack> armour = PLAYER.m_150109_().f_35975_;
		armour.set(3, new ItemStack(TGItems.TACTICAL_MASK.get()));
		armour.set(0, new ItemStack(TGItems.JETPACK.get()));
		TGPlayerInventory special = TGExtendedPlayer.get(PLAYER).tg_inventory;
		special.m_6836_(0, new ItemStack(TGItems.TACTICAL_MASK.get()));
		special.m_6836_(1, new ItemStack(TGItems.JETPACK.get()));

		CamoBenchScreen screen = assertInstanceOf(CamoBenchScreen.class, Minecraft.m_91087_().f_91080_);
		int x = screen.getGuiLeft(), y = screen.getGuiTop();
		screen.m_6375_(x + 30, y + 62, 0); // ">"
		assertEquals(1, camo(slot(bench, 0)));
		screen.m_6375_(x + 18, y + 62, 0); // "<"
		screen.m_6375_(x + 18, y + 62, 0);
		// From 1, the first "<" gives 0 and the second wraps to 3.
		assertEquals(3, camo(slot(bench, 0)));
		screen.m_6375_(x + 105, y + 62, 0); // head "+"
		screen.m_6375_(x + 159, y + 72, 0); // feet "-"
		assertEquals(1, camo(armour.get(3)));
		// Head "+" moves the mask from 0 to 1, and feet "-" wraps the jetpack from 0 to 3.
		assertEquals(3, camo(armour.get(0)));
		screen.m_6375_(x + 50, y + 62, 0); // face "+"
		screen.m_6375_(x + 68, y + 72, 0); // back "-"
		assertEquals(1, camo(special.m_8020_(0)));
		// The face and back buttons step special slots 0 and 1 the same way.
		assertEquals(3, camo(special.m_8020_(1)));
	}

	@Test
	void recipeItemsAreReplacedAndARefusedPlayerChangesNothing() {
		Item plain = new Item(new Item.Properties()), striped = new Item(new Item.Properties());
		CamoBenchRecipes.addRecipe(new ItemStack(plain), new ItemStack(striped));
		ServerPlayer owner = stranger();
		CamoBenchBlockEntity bench = place(owner, new ItemStack(TGItems.CAMO_BENCH.get()), at(0), CamoBenchBlockEntity.class);
		// Before any security change, PLAYER, who is not the owner, can still use the bench. The
		// click turns all 3 plain items into striped ones and keeps the count.
		bench.getInventory().insertItem(0, new ItemStack(plain, 3), false);
		click(PLAYER, at(0), CamoBenchBlockEntity.BUTTON_CAMO_NEXT);
		assertSame(striped, slot(bench, 0).m_41720_());
		assertEquals(3, slot(bench, 0).m_41613_());

		// Once the owner presses the security button, PLAYER's clicks change neither the bench
		// slot nor the worn mask, which stays at camo 0.
		click(owner, at(0), BasicOwnedBlockEntity.BUTTON_SECURITY);
		PLAYER.m_150109_().f_35975_.set(3, new ItemStack(TGItems.TACTICAL_MASK.get()));
		click(PLAYER, at(0), CamoBenchBlockEntity.BUTTON_CAMO_NEXT);
		click(PLAYER, at(0), CamoBenchBlockEntity.BUTTON_ARMOR_FIRST);
		assertSame(striped, slot(bench, 0).m_41720_());
		assertEquals(0, camo(PLAYER.m_150109_().f_35975_.get(3)));
	}

	@Test
	void theRepairBenchRepairsOnlyWithAllItsMaterialsTakenLowestSlotFirst() {
		RepairBenchBlockEntity bench = place(TGItems.REPAIR_BENCH, at(0), RepairBenchBlockEntity.class);
		ItemStack damaged = new ItemStack(TGArmors.riot_shield.get());
		damaged.m_41721_(100);
		PLAYER.m_150109_().m_6836_(0, damaged);
		use(PLAYER, at(0));
		RepairBenchMenu menu = assertInstanceOf(RepairBenchMenu.class, PLAYER.f_36096_);
		menu.m_7648_(PLAYER, 10 + 27);
		ItemStack shield = slot(bench, RepairBenchBlockEntity.SLOT_TARGET);
		assertSame(TGArmors.riot_shield.get(), shield.m_41720_());
		menu.f_38839_.get(0).m_5852_(new ItemStack(Items.IRON_INGOT, 3));

		// Slot 0 holds 3 iron, one short of 4, so nothing is taken and the damage stays at 100.
		click(PLAYER, at(0), 7); // the riot shield needs 4 iron
		assertEquals(100, shield.m_41773_());
		assertEquals(3, slot(bench, 0).m_41613_());

		menu.f_38839_.get(1).m_5852_(new ItemStack(Items.IRON_INGOT, 2));
		// Slots 0 and 1 now hold 3 and 2 iron. The repair takes all 3 from slot 0 and 1 from slot
		// 1, leaving 0 and 1, and clears the damage.
		click(PLAYER, at(0), 7);
		assertEquals(0, shield.m_41773_());
		assertEquals(0, slot(bench, 0).m_41613_());
		assertEquals(1, slot(bench, 1).m_41613_());

		ItemStack helmet = new ItemStack(TGArmors.steam_Helmet.get());
		helmet.m_41721_(50);
		PLAYER.m_150109_().f_35975_.set(3, helmet);
		menu.f_38839_.get(8).m_5852_(new ItemStack(Items.IRON_INGOT, 4));
		// The helmet also takes 4 iron, lowest slot first: the last one from slot 1, then 3 of the
		// 4 in slot 8.
		click(PLAYER, at(0), 2); // the head piece
		assertEquals(0, helmet.m_41773_());
		assertEquals(0, slot(bench, 1).m_41613_());
		assertEquals(1, slot(bench, 8).m_41613_());
	}

	@Test
	void theUpgradeBenchOpensItsMenuForAllowedPlayersOnly() {
		ServerPlayer owner = stranger();
		place(owner, new ItemStack(TGItems.UPGRADE_BENCH.get()), at(0), UpgradeBenchBlockEntity.class);
		use(PLAYER, at(0));
		assertInstanceOf(UpgradeBenchMenu.class, PLAYER.f_36096_);
		assertInstanceOf(UpgradeBenchMenu.class, HOST.clientPlayer.f_36096_);
		assertInstanceOf(UpgradeBenchScreen.class, Minecraft.m_91087_().f_91080_);

		click(owner, at(0), BasicOwnedBlockEntity.BUTTON_SECURITY);
		// Resetting this field first makes the check below show that the denied use left it
		// untouched.
		PLAYER.f_36096_ = PLAYER.f_36095_;
		use(PLAYER, at(0));
		assertSame(PLAYER.f_36095_, PLAYER.f_36096_);
		// The refusal arrives as the last message sent to PLAYER, by its translation key, while
		// the owner still gets the menu.
		assertEquals("ixvono.container.security.denied", PLAYER.messages.get(PLAYER.messages.size() - 1).getString());
		use(owner, at(0));
		assertInstanceOf(UpgradeBenchMenu.class, owner.f_36096_);
	}
}
