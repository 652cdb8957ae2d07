/*
 * Checks radiation on the server player: the strongest carried item applies the effect every 60
 * ticks, and the effect adds its amplifier plus one to the dose on multiples of 20 of its
 * duration. The dose brings sickness and damage at set thresholds and is cut on death;
 * regeneration, resistance and the gas mask reduce it. Each test starts from fresh and calls it
 * again at the end, so the shared host carries nothing into the next test.
 */
package ixvono.radiation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

import ixvono.TGEntities;
import ixvono.TGItems;
import ixvono.TGMobEffects;
import ixvono.TGSounds;
import ixvono.api.radiation.TGRadiation;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.TGDamageTypes;

/** Carried items irradiate, the effect builds a dose, the dose sickens and kills, and it can be countered. */
class RadiationTest {

	/**
	 * The order matters, because sickness reports each effect by its index in this list.
	 */
	private static final List<MobEffect> SICKNESS = List.of(MobEffects.f_19612_, MobEffects.f_19599_, MobEffects.f_19613_,
			MobEffects.f_19604_, MobEffects.f_19597_);

	/** The server player with no radiation, effects, carried items or worn gear, at full health. */
	private static TGExtendedPlayer fresh(Host host) {
		// The tick comes before the heal and the sound clear, so whatever it does is undone before
		// the test begins.
		ServerPlayer ply = host.serverPlayer;
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		props.tg_inventory.clearContent();
		Collections.fill(ply.m_150109_().f_35974_, ItemStack.f_41583_);
		List.of(TGMobEffects.RADIATION.get(), TGMobEffects.RAD_REGENERATION.get(), TGMobEffects.RAD_RESISTANCE.get()).forEach(ply::m_21195_);
		SICKNESS.forEach(ply::m_21195_);
		props.radlevel = 0;
		ply.m_150110_().f_35937_ = false;
		host.tick();
		ply.m_21153_(ply.m_21233_());
		ply.notifySounds.clear();
		return props;
	}

	/** Ticks until the game time is a multiple of n. */
	private static void tickTo(Host host, int n) {
		// do-while ticks at least once even when the time is already a multiple, so at time 60 a
		// call with 60 runs on to 120.
		do {
			host.tick();
		} while (host.serverLevel.m_46467_() % n != 0);
	}

	private static void ticks(Host host, int n) {
		for (int i = 0; i < n; i++) {
			host.tick();
		}
	}

	private static void enableRadiation(Host host, boolean on) throws IOException {
		Path file = host.configDir.resolve("ixvono-common.toml");
		// Group 1 keeps the indentation and the key, only the value after it is replaced, and the
		// reload makes the change take effect.
		Files.writeString(file, Files.readString(file).replaceAll("(?m)^(\\s*enableRadiation = ).*$", "$1" + on));
		host.reloadConfigs();
	}

	@Test
	void theStrongestCarriedItemIrradiatesItsCarrier() throws IOException {
		Host host = Host.start();
		TGExtendedPlayer props = fresh(host);
		ServerPlayer ply = host.serverPlayer;
		ply.m_150109_().f_35974_.set(0, new ItemStack(TGItems.YELLOWCAKE.get()));
		ply.m_150109_().f_35974_.set(7, new ItemStack(TGItems.ENRICHED_URANIUM.get()));
		// not while radiation is off in the config
		enableRadiation(host, false);
		// Items are checked on multiples of 60, so nothing may be applied there while radiation is
		// off.
		tickTo(host, 60);
		assertNull(ply.m_21124_(TGMobEffects.RADIATION.get()));
		enableRadiation(host, true);
		tickTo(host, 60);
		// radamount 2 wins over 1 and they do not add up: amplifier 1, for the 60-tick interval
		MobEffectInstance effect = ply.m_21124_(TGMobEffects.RADIATION.get());
		assertEquals(List.of(60, 1), List.of(effect.m_19557_(), effect.m_19564_()));
		host.tick();
		// One tick later the dose is amplifier 1 plus one, 2, with the low geiger sound.
		assertEquals(2, props.radlevel);
		assertEquals(List.of(TGSounds.GEIGER_LOW.get()), ply.notifySounds);
		// doses at 40 and 20 ticks left; the next interval renews the effect once
		ticks(host, 59);
		// Worked: 2 at the first dose, then 2 at 40 left and 2 at 20 left, makes 6; the 1 and 59
		// ticks end on the next multiple of 60, where the effect is renewed.
		assertEquals(6, props.radlevel);
		assertEquals(60, ply.m_21124_(TGMobEffects.RADIATION.get()).m_19557_());
		// the owner's client sees the level
		assertEquals(6, TGExtendedPlayer.get(host.clientPlayer).radlevel);
		fresh(host);
	}

	@Test
	void radiationDataComesFromTheItemTagsAndIsRebuiltOnReload() {
		Host.start();
		ItemStack cake = new ItemStack(TGItems.YELLOWCAKE.get()), cell = new ItemStack(TGItems.NUCLEAR_POWERCELL.get());
		assertEquals(1, ItemRadiationRegistry.getRadiationDataFor(cake).radamount());
		ItemRadiationRegistry.register(cell.m_41720_(), new ItemRadiationData(3));
		// The event rebuilds the registry from the tags, so the hand-added entry is gone and the
		// tag-based ones remain.
		MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent());
		assertNull(ItemRadiationRegistry.getRadiationDataFor(cell));
		assertEquals(2, ItemRadiationRegistry.getRadiationDataFor(new ItemStack(TGItems.ENRICHED_URANIUM.get())).radamount());

		// the tooltip names the radiation by its potency, and only for radioactive items
		List<Component> lines = new ArrayList<>();
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(cake, null, lines));
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(cell, null, lines));
		// Only the yellowcake adds a line, in green: radamount 1 shows as potency 0, and the
		// powercell, no longer registered, adds nothing.
		assertEquals(List.of("effect.ixvono.radiation potion.potency.0"), lines.stream().map(Component::getString).toList());
		assertTrue(((MutableComponent) lines.get(0)).getStyle().contains(ChatFormatting.GREEN));
	}

	@Test
	void theEffectBuildsADoseInPlayersAndHurtsMobs() {
		Host host = Host.start();
		TGExtendedPlayer props = fresh(host);
		ServerPlayer ply = host.serverPlayer;
		// The dose comes on the tick that finds 20 left: 21 gives none, then amplifier 2 plus one
		// gives 3, with the high geiger sound.
		ply.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 21, 2, false, false));
		host.tick();
		assertEquals(0, props.radlevel);
		host.tick();
		assertEquals(3, props.radlevel);
		assertEquals(List.of(TGSounds.GEIGER_HIGH.get()), ply.notifySounds);

		// creative players take nothing
		ply.m_150110_().f_35937_ = true;
		ply.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 20, 2, false, false));
		host.tick();
		assertEquals(3, props.radlevel);

		// a mob takes half a point per unit of dose, and nothing below one point
		Mob mob = EntityType.Builder.<Mob>of((type, level) -> new Mob(type, level) {
		}, MobCategory.MONSTER).build("irradiated").create(host.serverLevel);
		// Worked: amplifier 0 is a dose of 1, half a point and below one, so health stays 20;
		// amplifier 3 is a dose of 4, so 2 points leave 18. The mob is ticked by hand because it
		// was never added to a level.
		mob.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 20, 0, false, false));
		mob.tick();
		assertEquals(20f, mob.m_21223_());
		mob.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 20, 3, false, false));
		mob.tick();
		assertEquals(18f, mob.m_21223_());
		fresh(host);
	}

	/** The sickness effects the player has, with their amplifiers. */
	private static List<String> sickness(ServerPlayer ply) {
		// Each effect becomes "index:amplifier", e.g. "0:1" for the list's first effect at
		// amplifier 1.
		return SICKNESS.stream().filter(ply::m_21023_).map(e -> SICKNESS.indexOf(e) + ":" + ply.m_21124_(e).m_19564_()).toList();
	}

	@Test
	void sicknessAndLethalDamageComeAtTheirThresholdsAndDeathLowersTheDose() {
		Host host = Host.start();
		TGExtendedPlayer props = fresh(host);
		ServerPlayer ply = host.serverPlayer;
		props.radlevel = 499;
		// Checks run on multiples of 20 ticks. 499 is just under the first threshold, 500 gives
		// the first effect at 0, 750 the first three at 1, and 1000 all five at 1 plus 2 damage.
		tickTo(host, 20);
		assertEquals(List.of(), sickness(ply));
		props.radlevel = 500;
		tickTo(host, 20);
		assertEquals(List.of("0:0"), sickness(ply));
		props.radlevel = 750;
		tickTo(host, 20);
		assertEquals(List.of("0:1", "1:1", "2:1"), sickness(ply));
		assertEquals(20f, ply.m_21223_());
		props.radlevel = 1000;
		tickTo(host, 20);
		assertEquals(List.of("0:1", "1:1", "2:1", "3:1", "4:1"), sickness(ply));
		assertEquals(18f, ply.m_21223_());
		// Damage repeats every 20 ticks: after 19 ticks health is still 18, and the 20th takes it
		// to 16.
		ticks(host, 19);
		assertEquals(18f, ply.m_21223_());
		host.tick();
		assertEquals(16f, ply.m_21223_());

		// A death from radiation poisoning lowers 1000 to 800 and foodleft from 3 to 0.
		props.foodleft = 3;
		DamageSource src = new DamageSource(ply.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_RAD_POISONING));
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(ply, src));
		assertEquals(List.of(800, 0), List.of(props.radlevel, (int) props.foodleft));
		fresh(host);
	}

	@Test
	void radRegenerationRadResistanceAndTheGasMaskCounterRadiation() {
		Host host = Host.start();
		TGExtendedPlayer props = fresh(host);
		ServerPlayer ply = host.serverPlayer;
		props.radlevel = 10;
		// Worked: regeneration at amplifier 1 takes 2 off in one tick, 10 to 8.
		ply.m_7292_(new MobEffectInstance(TGMobEffects.RAD_REGENERATION.get(), 20, 1, false, false));
		host.tick();
		assertEquals(8, props.radlevel);

		// rad-resistance: +1 while active, so amplifier 1 gives a dose of 1
		ply.m_7292_(new MobEffectInstance(TGMobEffects.RAD_RESISTANCE.get(), 40, 0, false, false));
		assertEquals(1, TGRadiation.getRadiationResistance(ply));
		// Worked: amplifier 1 is a dose of 2, less the resistance of 1, so 8 becomes 9.
		ply.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 20, 1, false, false));
		host.tick();
		assertEquals(9, props.radlevel);
		ply.m_21195_(TGMobEffects.RAD_RESISTANCE.get());
		assertEquals(0, TGRadiation.getRadiationResistance(ply));

		// a gas mask in the face slot blocks amplifier 0, and its resistance goes with it
		props.tg_inventory.m_6836_(0, new ItemStack(TGItems.GAS_MASK.get()));
		// The resistance reads 1 only after a tick, and likewise reads 0 only after a tick once
		// the mask is removed.
		host.tick();
		assertEquals(1, TGRadiation.getRadiationResistance(ply));
		ply.notifySounds.clear();
		ply.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 20, 0, false, false));
		host.tick();
		// A dose of 1 less resistance 1 is 0, so the level stays 9 and no sound plays.
		assertEquals(9, props.radlevel);
		assertTrue(ply.notifySounds.isEmpty());
		props.tg_inventory.m_6836_(0, ItemStack.f_41583_);
		host.tick();
		assertEquals(0, TGRadiation.getRadiationResistance(ply));
		fresh(host);
	}

	@Test
	void theEffectsAndTheAttributeAreRegisteredAndPlayersCarryIt() {
		Host host = Host.start();
		for (String name : List.of("radiation", "rad_regeneration", "rad_resistance")) {
			assertTrue(ForgeRegistries.MOB_EFFECTS.containsKey(new ResourceLocation("ixvono", name)), name);
		}
		assertEquals(TGRadiation.radiationResistance(), ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("ixvono", "radiation_resistance")));
		// players carry it because the mod's listener gave it to them; a type not given it has none
		assertEquals(0, host.serverPlayer.m_21051_(TGRadiation.radiationResistance()).getValue());
		assertNull(TGEntities.BANDIT.get().create(host.serverLevel).m_21051_(TGRadiation.radiationResistance()));
	}
}
