/*
 * Checks that the extra player data reached through TGExtendedPlayer.get (an extra inventory plus
 * radiation, toggle and food fields) survives the capability provider's NBT round trip and the
 * respawn clone event, and that death drops the extra slots. geared fills three extra slots, and
 * both tests build on it. assertSameData compares every slot up to TGPlayerInventory.SIZE and the
 * seven scalar fields. The death test switches the game rule it reads into keep, and puts the
 * saved value back at the end.
 */
package ixvono.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.Host;

import ixvono.TGItems;
import ixvono.damagesystem.TGDamageTypes;

/** The Ixvono player data lives with the player, through save, respawn and death. */
class TGExtendedPlayerTest {

	/**
	 * Key under which the player's capability map holds the provider that provider() fetches.
	 */
	private static final ResourceLocation ID = new ResourceLocation("ixvono", "extended_player");

	/** A player of the server level with gear in the face, back and an ammo slot. */
	private static TGExtendedPlayer geared(ServerPlayer ply) {
		// Slots 0, 1 and 6 are filled; the death test expects its drops in that slot order and
		// reads back the 7 set on the jetpack and the count of 20.
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		props.tg_inventory.m_6836_(0, new ItemStack(TGItems.GAS_MASK.get()));
		ItemStack jetpack = new ItemStack(TGItems.JETPACK.get());
		jetpack.m_41721_(7);
		props.tg_inventory.m_6836_(1, jetpack);
		props.tg_inventory.m_6836_(6, new ItemStack(TGItems.AMMO_PISTOL.get(), 20));
		return props;
	}

	/**
	 * The cast checks only the raw interface, so the CompoundTag type argument is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static ICapabilitySerializable<CompoundTag> provider(ServerPlayer ply) {
		return (ICapabilitySerializable<CompoundTag>) ply.capabilities().get(ID);
	}

	private static void assertSameData(TGExtendedPlayer a, TGExtendedPlayer b) {
		for (int i = 0; i < TGPlayerInventory.SIZE; i++) {
			// The slot index goes into the failure message so a mismatch names its slot.
			assertTrue(ItemStack.m_41728_(a.tg_inventory.m_8020_(i), b.tg_inventory.m_8020_(i)), "slot " + i);
		}
		// The seven scalars go into one list each, so one mismatch prints all of them side by
		// side.
		assertEquals(List.of(a.radlevel, a.enableJetpack, a.enableNightVision, a.enableStepAssist, a.enableSafemode, a.foodleft, a.lastSaturation),
				List.of(b.radlevel, b.enableJetpack, b.enableNightVision, b.enableStepAssist, b.enableSafemode, b.foodleft, b.lastSaturation));
	}

	@Test
	void theDataSurvivesASaveAndLoadAndARespawn() {
		ServerLevel level = Host.start().serverLevel;
		// A dropped item entity must report no extended-player capability.
		assertFalse(new ItemEntity(level, 0, 0, 0, new ItemStack(TGItems.GLIDER.get())).getCapability(TGCapabilities.EXTENDED_PLAYER, null).isPresent());

		ServerPlayer old = new ServerPlayer(level);
		TGExtendedPlayer props = geared(old);
		props.radlevel = 321;
		// The chained assignment sets all three toggles false in one statement.
		props.enableJetpack = props.enableNightVision = props.enableStepAssist = false;
		props.enableSafemode = true;
		props.foodleft = 3;
		props.lastSaturation = 0.6f;

		ServerPlayer loaded = new ServerPlayer(level);
		// Gloves go into slot 2, which geared leaves empty; the later match proves deserialising
		// replaces the inventory instead of merging into it.
		TGExtendedPlayer.get(loaded).tg_inventory.m_6836_(2, new ItemStack(TGItems.WORKING_GLOVES.get()));
		provider(loaded).deserializeNBT(provider(old).serializeNBT());
		assertSameData(props, TGExtendedPlayer.get(loaded));

		// the game invalidates the capabilities of the player it replaces
		old.invalidateCaps();
		ServerPlayer respawned = new ServerPlayer(level);
		// The third argument is wasDeath, so the data must be carried over even on a death
		// respawn.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, old, true));
		assertSameData(props, TGExtendedPlayer.get(respawned));
		// The clone copied the data although the source's capability was already invalidated, as
		// this check confirms.
		assertFalse(old.getCapability(TGCapabilities.EXTENDED_PLAYER, null).isPresent());
	}

	@Test
	void deathDropsEachExtraSlotOnceUnlessKeepInventoryIsOn() {
		ServerLevel level = Host.start().serverLevel;
		// Damage of the mod's bullet type, looked up in the level's damage-type registry and used
		// for both deaths.
		DamageSource source = new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_BULLET));
		GameRules rules = level.m_46469_();
		// The rule's current value is saved so the last line can restore it for later users of
		// this level.
		boolean keep = rules.m_46207_(GameRules.f_46133_);
		// Snapshot of the entities before death; anything new afterwards counts as a drop.
		List<Entity> before = level.entities();

		rules.set(GameRules.f_46133_, false);
		ServerPlayer victim = new ServerPlayer(level);
		TGExtendedPlayer props = geared(victim);
		victim.m_6469_(source, 1000);
		List<ItemEntity> drops = new ArrayList<>();
		// Every new entity is cast to ItemEntity, so any other kind spawned by the death fails the
		// test.
		level.entities().stream().filter(e -> !before.contains(e)).forEach(e -> drops.add((ItemEntity) e));
		// Drop order follows slots 0, 1 and 6, with each item exactly once.
		assertEquals(List.of(TGItems.GAS_MASK.get(), TGItems.JETPACK.get(), TGItems.AMMO_PISTOL.get()),
				drops.stream().map(d -> d.getItem().m_41720_()).toList());
		assertEquals(7, drops.get(1).getItem().m_41773_());
		assertEquals(20, drops.get(2).getItem().m_41613_());
		// Each drop carries a pickup delay of 40 ticks.
		drops.forEach(d -> assertEquals(40, d.getPickupDelay()));
		assertTrue(props.tg_inventory.isEmpty());
		// The drops are removed so the second half can compare against the same entity list as
		// before.
		drops.forEach(Entity::discard);

		rules.set(GameRules.f_46133_, true);
		ServerPlayer keeper = new ServerPlayer(level);
		props = geared(keeper);
		keeper.m_6469_(source, 1000);
		assertFalse(keeper.m_6084_());
		// With the rule on, no entity is added, and the ammo slot below still holds all 20 rounds.
		assertEquals(before, level.entities());
		assertEquals(20, props.tg_inventory.m_8020_(6).m_41613_());
		// Restores the value saved at the start.
		rules.set(GameRules.f_46133_, keep);
	}
}
