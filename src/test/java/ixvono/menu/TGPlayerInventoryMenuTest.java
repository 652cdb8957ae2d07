/*
 * Checks that one press of the open key gives the server player a menu of 15 extra slots followed
 * by the 36 ordinary ones, and opens a matching client screen whose two tabs switch between it and
 * the vanilla inventory. It also checks that shift-clicking moves each item only into a slot that
 * accepts it. Each test starts the host itself and empties or closes what it used, so the tests
 * can share one host in any order.
 */
package ixvono.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Host;

import ixvono.TGItems;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGAdditionalSlotsClient;
import ixvono.client.gui.TGInventoryTabButton;
import ixvono.client.gui.TGPlayerInventoryScreen;
import ixvono.client.gui.TGToggleButton;
import ixvono.items.SharedItem;
import ixvono.items.TGSlotType;
import ixvono.menu.slots.SlotFood;
import ixvono.menu.slots.SlotTG;
import ixvono.network.TGPackets;

/** The key or the tab opens the Ixvono inventory, and its slots take what they are for. */
class TGPlayerInventoryMenuTest {

	/**
	 * A food item made on the spot with values 5 and 0.6, so the food slots have something to take
	 * and the ammo slot something to refuse.
	 */
	static final Item BREAD = new Item(new Item.Properties()) {
		@Override
		public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
			return new FoodProperties(5, 0.6f);
		}
	};

	/**
	 * Keeps the tab buttons in the screen's child order, so index 0 and 1 name the same tabs on
	 * both screens.
	 */
	private static List<AbstractWidget> tabs(Screen screen) {
		return screen.children().stream().filter(w -> w instanceof TGInventoryTabButton).toList();
	}

	/**
	 * The point is the widget's two position values plus 2, and the helper fails at once if the
	 * screen reports the event as not handled.
	 */
	private static void click(Screen screen, AbstractWidget w) {
		assertTrue(screen.m_6375_(w.m_252754_() + 2, w.m_252907_() + 2, 0));
	}

	@Test
	void theKeyAndTheTabsOpenTheIxvonoInventory() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		// Down and up again before any tick: the tick must still act on the recorded press, so the
		// menu opens even though the key is no longer held.
		TGAdditionalSlotsClient.KEY_OPEN_TG_INVENTORY.setDown(true);
		TGAdditionalSlotsClient.KEY_OPEN_TG_INVENTORY.setDown(false);
		host.tick();

		TGPlayerInventoryMenu menu = assertInstanceOf(TGPlayerInventoryMenu.class, host.serverPlayer.f_36096_);
		assertEquals(15 + 36, menu.f_38839_.size());
		List<TGSlotType> types = List.of(TGSlotType.FACESLOT, TGSlotType.BACKSLOT, TGSlotType.HANDSLOT);
		// Expected layout: 0 face, 1 back, 2 hand, 3 to 5 food, 6 to 13 ammo (eight slots) and 14
		// heal. Every extra slot must use the very container the capability holds, not a copy.
		for (int i = 0; i < 15; i++) {
			SlotTG slot = assertInstanceOf(SlotTG.class, menu.f_38839_.get(i));
			assertSame(TGExtendedPlayer.get(host.serverPlayer).tg_inventory, slot.container);
			if (i < 3) assertEquals(types.get(i), slot.getType());
			else if (i < 6) assertInstanceOf(SlotFood.class, slot);
			else assertEquals(i < 14 ? TGSlotType.AMMOSLOT : TGSlotType.HEALSLOT, slot.getType());
		}

		TGPlayerInventoryScreen screen = assertInstanceOf(TGPlayerInventoryScreen.class, mc.f_91080_);
		assertInstanceOf(TGPlayerInventoryMenu.class, host.clientPlayer.f_36096_);
		assertEquals(2, tabs(screen).size());
		assertEquals(4, screen.children().stream().filter(w -> w instanceof TGToggleButton).count());
		// Draws once with a nonzero level and a point inside the screen, then puts the level back;
		// the draw only has to finish without throwing.
		TGExtendedPlayer.get(host.clientPlayer).radlevel = 500;
		screen.m_88315_(new GuiGraphics(mc.guiWidth, mc.guiHeight), screen.getGuiLeft() + 100, screen.getGuiTop() + 10, 0);
		TGExtendedPlayer.get(host.clientPlayer).radlevel = 0;

		// the selected tab does nothing; the other one goes to the vanilla inventory, which gets the two tabs once
		int sent = TGPackets.CHANNEL.handled.size();
		// Tab 1 belongs to this screen, so clicking it keeps the same screen and adds nothing to
		// the channel's handled list.
		click(screen, tabs(screen).get(1));
		assertSame(screen, mc.f_91080_);
		assertEquals(sent, TGPackets.CHANNEL.handled.size());
		click(screen, tabs(screen).get(0));
		InventoryScreen vanilla = assertInstanceOf(InventoryScreen.class, mc.f_91080_);
		assertSame(host.clientPlayer.f_36095_, host.clientPlayer.f_36096_);
		assertEquals(2, tabs(vanilla).size());
		click(vanilla, tabs(vanilla).get(1));
		assertInstanceOf(TGPlayerInventoryScreen.class, mc.f_91080_);

		host.clientPlayer.m_6915_();
		host.serverPlayer.m_6915_();
	}

	@Test
	void shiftClickPutsEachItemOnlyIntoTheSlotsForIt() {
		Host host = Host.start();
		Inventory inv = host.serverPlayer.m_150109_();
		TGExtendedPlayer props = TGExtendedPlayer.get(host.serverPlayer);
		// The host is shared, so both inventories are emptied first; the menu is built directly
		// with id 1 instead of through the open packet.
		props.tg_inventory.clearContent();
		inv.clearContent();
		TGPlayerInventoryMenu menu = new TGPlayerInventoryMenu(1, inv);

		Item mask = new SharedItem(TGSlotType.FACESLOT, 16);
		inv.m_6836_(9, new ItemStack(mask, 5));
		inv.m_6836_(10, new ItemStack(TGItems.GLIDER.get()));
		inv.m_6836_(11, new ItemStack(TGItems.AMMO_PISTOL.get(), 64));
		inv.m_6836_(12, new ItemStack(TGItems.AMMO_RIFLE.get(), 64));
		inv.m_6836_(13, new ItemStack(BREAD, 10));
		inv.m_6836_(14, new ItemStack(Items.DIAMOND, 3));
		// Menu slots 15 to 20 map to inventory indices 9 to 14: after its 15 extra slots the menu
		// lists the main inventory first and the hotbar after it.
		for (int slot = 15; slot <= 20; slot++) {
			menu.m_7648_(host.serverPlayer, slot);
		}
		// face, back and hand hold one item; ammo fills whole stacks of 64
		assertEquals(1, props.tg_inventory.m_8020_(0).m_41613_());
		assertEquals(4, inv.m_8020_(9).m_41613_());
		assertSame(TGItems.GLIDER.get(), props.tg_inventory.m_8020_(1).m_41720_());
		// Pistol ammo fills slot 6 with all 64, so the rifle ammo has to take the next ammo slot,
		// 7.
		assertEquals(64, props.tg_inventory.m_8020_(6).m_41613_());
		assertSame(TGItems.AMMO_RIFLE.get(), props.tg_inventory.m_8020_(7).m_41720_());
		assertEquals(10, props.tg_inventory.m_8020_(3).m_41613_());
		// Hand slot 2 and heal slot 14 stay empty because none of the six items belongs in them.
		assertTrue(props.tg_inventory.m_8020_(2).m_41619_() && props.tg_inventory.m_8020_(14).m_41619_());
		// an ordinary item goes from the main inventory to the hotbar
		assertSame(Items.DIAMOND, inv.m_8020_(0).m_41720_());

		assertFalse(menu.f_38839_.get(0).m_5857_(new ItemStack(TGItems.GLIDER.get())));
		assertFalse(menu.f_38839_.get(6).m_5857_(new ItemStack(BREAD)));

		// out of an extra slot, back to the player's inventory
		menu.m_7648_(host.serverPlayer, 6);
		assertTrue(props.tg_inventory.m_8020_(6).m_41619_());
		// The 64 rounds come back as one stack at inventory index 8, the last hotbar index, while
		// index 0 still holds the diamond.
		assertEquals(64, inv.m_8020_(8).m_41613_());
		props.tg_inventory.clearContent();
		inv.clearContent();
	}
}
