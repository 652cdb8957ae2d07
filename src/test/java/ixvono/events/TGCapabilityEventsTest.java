/*
 * Tests the capability event handlers by ticking a Host that runs a server player and a client
 * player side by side. Each test first calls cleared on the players it uses, then fills Ixvono
 * slots or sets food, radiation and flags, ticks, and checks both sides. The client side is
 * checked either to mirror the server's state or, for feeding, to stay untouched. Before ending,
 * each test puts back what it changed on the players, such as velocity, food level, effects,
 * safemode, radiation and slot contents, so the next test starts from the same state.
 */
package ixvono.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.Host;

import ixvono.TGItems;
import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.SharedItem;
import ixvono.items.TGConsumableItem;
import ixvono.items.TGSlotType;
import ixvono.items.armor.TGArmorBonus;

/** Worn items tick, the food slots feed, and the client mirrors the player's state. */
class TGCapabilityEventsTest {

	/** Counts its ticks on each side. */
	static class Counter extends Item implements ITGSpecialSlot {
		/**
		 * Tick counts, raised by onPlayerTick according to event.player.m_9236_().f_46443_. Every
		 * stack built from one Counter shares these fields, so the counts add up over all slots
		 * that hold it.
		 */
		int server, client;

		Counter() {
			super(new Item.Properties());
		}

		@Override
		public TGSlotType getSlot(ItemStack item) {
			// FACESLOT is returned for every stack, whichever slot it sits in.
			return TGSlotType.FACESLOT;
		}

		@Override
		public void onPlayerTick(ItemStack item, TickEvent.PlayerTickEvent event) {
			// A true f_46443_ counts the call as a client tick; the test pairs this with the
			// client player's copy in slot 2.
			if (event.player.m_9236_().f_46443_) client++;
			else server++;
		}
	}

	/**
	 * Builds an unregistered Item whose getFoodProperties hands back the given properties for any
	 * stack and entity, so a test can make its own food.
	 */
	static Item food(FoodProperties props) {
		return new Item(new Item.Properties()) {
			@Override
			public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
				return props;
			}
		};
	}

	/**
	 * Empties the Ixvono inventory and zeroes foodleft and lastSaturation on the player's
	 * capability, then returns it for slot setup. Tests call it at the start and again at the end,
	 * so no slots or food carry over.
	 */
	private static TGExtendedPlayer cleared(Player ply) {
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		props.tg_inventory.clearContent();
		props.foodleft = 0;
		props.lastSaturation = 0;
		return props;
	}

	@Test
	void aWornItemActsOncePerTickOnEachSide() {
		Host host = Host.start();
		// Both sides are cleared because the assertions read the client's capability as well as
		// the server's.
		TGExtendedPlayer server = cleared(host.serverPlayer), client = cleared(host.clientPlayer);
		Counter counter = new Counter();
		server.tg_inventory.m_6836_(2, new ItemStack(counter));
		// setItemSilently places the client's copy directly, so its ticks do not depend on the
		// server syncing slot 2.
		client.tg_inventory.setItemSilently(2, new ItemStack(counter));
		// A second server Counter goes in slot 6, yet after two ticks the server count is still 2,
		// so the two server stacks add only one count per tick between them.
		server.tg_inventory.m_6836_(6, new ItemStack(counter));
		host.tick();
		host.tick();
		// Two host ticks, each ticking both sides once, give 2 and 2.
		assertEquals(List.of(2, 2), List.of(counter.server, counter.client));

		// a glider slows a fall for the tick it is falling in only
		server.tg_inventory.m_6836_(1, new ItemStack(TGItems.GLIDER.get()));
		host.serverPlayer.onGround = false;
		host.serverPlayer.m_20334_(0, -1, 0);
		// An airborne player with a downward speed of 1 and an f_19789_ of 5 is the falling case
		// the glider reacts to.
		host.serverPlayer.f_19789_ = 5;
		host.tick();
		assertTrue(server.isGliding);
		// The glider cuts the downward speed from -1 to -0.125 and sets f_19789_ back to 0.
		assertEquals(-0.125, host.serverPlayer.m_20184_().f_82480_, 1e-9);
		assertEquals(0f, host.serverPlayer.f_19789_);
		// On the ground the glider does nothing: isGliding turns false and the speed stays at -1.
		host.serverPlayer.onGround = true;
		host.serverPlayer.m_20334_(0, -1, 0);
		host.tick();
		assertFalse(server.isGliding);
		assertEquals(-1, host.serverPlayer.m_20184_().f_82480_);
		// Velocity and slots are reset and one more tick runs, so the glider state is settled
		// before the next test.
		host.serverPlayer.m_20334_(0, 0, 0);
		cleared(host.serverPlayer);
		host.tick();
	}

	@Test
	void sharedItemsGiveOnlyTheirOwnBonusAndSayWhereTheyGo() {
		SharedItem gloves = new SharedItem(TGSlotType.HANDSLOT, 1).setBonus(TGArmorBonus.BREAKSPEED, 0.25f);
		ItemStack stack = new ItemStack(gloves);
		assertEquals(0.25f, gloves.getBonus(TGArmorBonus.BREAKSPEED, stack, true, null));
		assertEquals(0f, gloves.getBonus(TGArmorBonus.OXYGEN_GEAR, stack, true, null));
		List<Component> tooltip = new ArrayList<>();
		gloves.m_7373_(stack, null, tooltip, () -> false);
		assertEquals(List.of("ixvono.tooltip.slot: ixvono.slottype.handslot", "ixvono.armorTooltip.miningspeed: +25.0%"),
				tooltip.stream().map(Component::getString).toList());
		tooltip.clear();
		new SharedItem(TGSlotType.FACESLOT, 1).setBonus(TGArmorBonus.OXYGEN_GEAR, 1).m_7373_(stack, null, tooltip, () -> false);
		assertEquals("ixvono.armorTooltip.oxygengear", tooltip.get(1).getString());
	}

	/** Food level, food left over, and the counts in food slots 4 and 5, after a tick from the given food level. */
	private static List<Integer> feed(Host host, TGExtendedPlayer props, int food) {
		host.serverPlayer.m_36324_().setFoodLevel(food);
		host.tick();
		// foodleft is cast to int here, so the list compares whole food points.
		return List.of(host.serverPlayer.m_36324_().m_38702_(), (int) props.foodleft, props.tg_inventory.m_8020_(4).m_41613_(),
				props.tg_inventory.m_8020_(5).m_41613_());
	}

	@Test
	void theFoodSlotsFeedOneItemAtATimeAndKeepTheLeftover() {
		Host host = Host.start();
		TGExtendedPlayer props = cleared(host.serverPlayer);
		cleared(host.clientPlayer);
		// Each steak gives 8 food and 0.8 saturation. The first effect has chance 1, so it is
		// always applied; the second has chance 0, so it never is.
		Item steak = food(new FoodProperties(8, 0.8f).effect(new MobEffectInstance(MobEffects.f_19611_, 100), 1f)
				.effect(new MobEffectInstance(MobEffects.f_19610_, 100), 0f));
		// Three steaks in total: two in slot 4 and one in slot 5.
		props.tg_inventory.m_6836_(4, new ItemStack(steak, 2));
		props.tg_inventory.m_6836_(5, new ItemStack(steak));
		// The client starts at food level 10, so the last check can show the client never feeds.
		host.clientPlayer.m_36324_().setFoodLevel(10);

		// From 16, one steak gives 8: 4 of it fills the bar to 20 and the other 4 is kept in
		// foodleft. Slot 4 drops from 2 to 1 and slot 5 is untouched.
		assertEquals(List.of(20, 4, 1, 1), feed(host, props, 16));
		assertEquals(0.8f, props.lastSaturation);
		assertTrue(host.serverPlayer.m_21023_(MobEffects.f_19611_));
		assertFalse(host.serverPlayer.m_21023_(MobEffects.f_19610_));
		// At a full 20 nothing is drawn, neither the leftover nor an item.
		assertEquals(List.of(20, 4, 1, 1), feed(host, props, 20));
		// From 18 the leftover pays 2 of its 4, so 2 stay and no item is opened.
		assertEquals(List.of(20, 2, 1, 1), feed(host, props, 18));
		// a tick spent on the leftover opens no new item
		assertEquals(List.of(12, 0, 1, 1), feed(host, props, 10));
		// With no item eaten on this tick, lastSaturation is back to 0.
		assertEquals(0f, props.lastSaturation);
		// one item per tick, from the first food slot that holds one
		assertEquals(List.of(8, 0, 0, 1), feed(host, props, 0));
		// 8 + 8 = 16, now taken from slot 5.
		assertEquals(List.of(16, 0, 0, 0), feed(host, props, 8));
		// the client never feeds
		assertEquals(10, host.clientPlayer.m_36324_().m_38702_());

		// Both food levels are refilled and the effect the steak gave is removed, so other tests
		// start from the same state.
		host.serverPlayer.m_36324_().setFoodLevel(20);
		host.clientPlayer.m_36324_().setFoodLevel(20);
		host.serverPlayer.m_21195_(MobEffects.f_19611_);
	}

	@Test
	void aConsumableIsEatenOverItsUseDuration() {
		Host host = Host.start();
		ServerPlayer ply = host.serverPlayer;
		// A one-element array lets the anonymous subclass add to the count.
		int[] consumed = { 0 };
		TGConsumableItem pill = new TGConsumableItem(3) {
			@Override
			protected void onConsumed(ItemStack stack, Level level, Player player) {
				// Adds the stack count as onConsumed sees it. The check reads 2 while the stack
				// ends at 1, so the hook runs before the stack shrinks.
				consumed[0] += stack.m_41613_();
			}
		};
		ply.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(pill, 2));
		// m_7203_ starts the use and reports CONSUME, with the eat animation shown while it lasts.
		assertEquals(InteractionResult.CONSUME, pill.m_7203_(ply.m_9236_(), ply, InteractionHand.MAIN_HAND).getResult());
		assertEquals(UseAnim.EAT, pill.m_6164_(ply.m_21211_()));
		host.tick();
		host.tick();
		// Two ticks are not enough; onConsumed first runs on the third tick.
		assertEquals(0, consumed[0]);
		host.tick();
		assertEquals(2, consumed[0]);
		// After consuming, the held stack has lost one item, the player is no longer using it, the
		// stat for the pill has gone up once, and the last stack recorded by the trigger is the
		// pill's.
		assertEquals(1, ply.m_21205_().m_41613_());
		assertFalse(ply.m_6117_());
		assertEquals(1, ply.getStat(Stats.f_12982_.m_12902_(pill)));
		List<ItemStack> triggered = CriteriaTriggers.f_10592_.triggered;
		assertSame(pill, triggered.get(triggered.size() - 1).m_41720_());
		// The main hand is emptied so later tests do not start out holding the pill.
		ply.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
	}

	@Test
	void theOwnerAndWatchersGetTheSlotsFlagsAndRadiation() {
		Host host = Host.start();
		TGExtendedPlayer server = cleared(host.serverPlayer), client = cleared(host.clientPlayer);
		server.tg_inventory.m_6836_(0, new ItemStack(TGItems.NIGHTVISION_GOGGLES.get()));
		server.tg_inventory.m_6836_(1, new ItemStack(TGItems.GLIDER.get()));
		server.tg_inventory.m_6836_(6, new ItemStack(TGItems.AMMO_SMG.get(), 12));
		// The dirty flag on the client is cleared after setup, so the check below shows what
		// applying the sync leaves behind.
		server.addRadiation(250);
		client.tg_inventory.clearDirty();
		host.tick();
		// Slot 2 is empty on both sides, so the loop also checks that an empty slot stays matched.
		for (int i : new int[] { 0, 1, 2, 6 }) {
			assertTrue(ItemStack.m_41728_(server.tg_inventory.m_8020_(i), client.tg_inventory.m_8020_(i)), "slot " + i);
		}
		assertFalse(client.tg_inventory.isDirty());
		assertEquals(server.radlevel, client.radlevel);

		// a respawn sends all again, also what changed without a sync
		server.tg_inventory.setItemSilently(2, new ItemStack(TGItems.WORKING_GLOVES.get()));
		server.enableSafemode = !server.enableSafemode;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(host.serverPlayer));
		assertSame(TGItems.WORKING_GLOVES.get(), client.tg_inventory.m_8020_(2).m_41720_());
		assertEquals(server.enableSafemode, client.enableSafemode);
		// Safemode is flipped back on both sides.
		server.enableSafemode = client.enableSafemode = !server.enableSafemode;

		// a watcher sees the other player's slots and flags, not its radiation
		ServerPlayer other = new ServerPlayer(host.serverLevel);
		host.serverLevel.m_7967_(other);
		AbstractClientPlayer twin = new AbstractClientPlayer(host.clientLevel) {};
		// The client twin takes the other player's id, so whatever is synced for other lands on
		// twin.
		twin.setId(other.m_19879_());
		host.clientLevel.m_7967_(twin);
		TGExtendedPlayer watched = TGExtendedPlayer.get(other), seen = TGExtendedPlayer.get(twin);
		watched.enableNightVision = false;
		watched.tg_inventory.m_6836_(2, new ItemStack(TGItems.WORKING_GLOVES.get()));
		// StartTracking alone, before any tick, sends the watched player's flags and slots.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(host.serverPlayer, other));
		assertFalse(seen.enableNightVision);
		assertSame(TGItems.WORKING_GLOVES.get(), seen.tg_inventory.m_8020_(2).m_41720_());
		watched.tg_inventory.m_6836_(1, new ItemStack(TGItems.JETPACK.get()));
		watched.addRadiation(100);
		// After a tick the jetpack reaches the watcher's copy, but the 100 radiation does not, and
		// the owner's client still shows its own 250.
		host.tick();
		assertSame(TGItems.JETPACK.get(), seen.tg_inventory.m_8020_(1).m_41720_());
		assertEquals(0, seen.radlevel);
		assertEquals(250, client.radlevel);

		other.discard();
		twin.discard();
		server.radlevel = 0;
		cleared(host.serverPlayer);
		// Radiation is zeroed and the slots cleared, and the tick syncs that, which the final
		// check confirms on the client.
		host.tick();
		assertEquals(0, client.radlevel);
	}
}
