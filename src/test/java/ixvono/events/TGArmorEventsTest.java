/*
 * Checks the armour event handlers by driving the shared Host's players: equipping items, ticking,
 * dealing damage and posting Forge events. Damage reduction and wear, powered bonuses with battery
 * refills, jump, fall, dig and fire effects, night vision and step assist toggled by key packets,
 * fly speed and anti-grav flight are each checked against exact numbers. fresh resets the server
 * player to a known state before a test needs it and after every test, because the same player is
 * used by every test. Helpers build Ixvono and game damage sources, and a mob type that opts into
 * the Ixvono damage model.
 */
package ixvono.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.Host;

import ixvono.TGArmors;
import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.api.npc.INpcTGDamageSystem;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.PoweredArmor;
import ixvono.items.armor.TGArmorBonus;
import ixvono.network.PacketTGKeybindPress;
import ixvono.network.SpawnParticleOnEntityMessage;
import ixvono.network.TGPackets;

/** Worn armour reduces damage and gives its bonuses, toggles and flight. */
class TGArmorEventsTest {

	/** A mob that opted into the Ixvono armour model. */
	static class Grunt extends Mob implements INpcTGDamageSystem {
		/**
		 * Built without registration; the type serves only to create Grunt instances in the server
		 * level.
		 */
		static final EntityType<Grunt> TYPE = EntityType.Builder.<Grunt>of(Grunt::new, MobCategory.MISC).build("grunt");

		Grunt(EntityType<? extends Grunt> type, Level level) {
			super(type, level);
		}
	}

	/** A source of an Ixvono damage type, as guns and projectiles make them. */
	static TGDamageSource bullet(Entity attacker) {
		// The attacker is both the direct and the causing entity; the tests pass null for an
		// unowned hit.
		return new TGDamageSource(Host.start().serverLevel.m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_BULLET),
				ixvono.api.damagesystem.DamageType.PROJECTILE, attacker, attacker);
	}

	/** A plain source of a game damage type, as a data pack defines it. */
	static DamageSource vanilla(ResourceKey<DamageType> key) {
		// Each call registers the key in a new registry of its own, so the returned source carries
		// exactly that key.
		return new DamageSource(new Registry<>(Registries.f_268580_).register(key, new DamageType(key.m_135782_().m_135815_(), 0)));
	}

	static int count(List<?> list, Object what) {
		// Counts by identity, or by type when a Class is given.
		return (int) list.stream().filter(o -> o == what || what instanceof Class<?> c && c.isInstance(o)).count();
	}

	@AfterEach
	void freshPlayer() {
		fresh();
	}

	/** The server player with nothing worn or carried, full health and no flight, after one tick. */
	static ServerPlayer fresh() {
		Host host = Host.start();
		ServerPlayer sp = host.serverPlayer;
		sp.m_5810_();
		sp.m_150109_().clearContent();
		TGExtendedPlayer props = TGExtendedPlayer.get(sp);
		props.tg_inventory.clearContent();
		// Both toggles start enabled, as the night vision and step assist test expects before its
		// first key press.
		props.enableNightVision = props.enableStepAssist = true;
		Abilities abilities = sp.m_150110_();
		// All three ability flags start false, so flight granted by armour shows as a change from
		// false.
		abilities.f_35935_ = abilities.f_35936_ = abilities.f_35937_ = false;
		sp.spectator = sp.sprinting = sp.inWater = false;
		sp.m_20095_();
		sp.m_21195_(MobEffects.f_19611_);
		// One tick lets the armour handlers react to the emptied slots before health and motion
		// are reset.
		host.tick();
		sp.m_21153_(sp.m_21233_());
		sp.m_20256_(new Vec3(0, 0, 0));
		// Zero, so the next hit is not swallowed by the hurt cooldown.
		sp.invulnerableTime = 0;
		return sp;
	}

	@Test
	void armourReducesAHitOnceAndWears() {
		Host host = Host.start();
		ServerPlayer sp = fresh();
		ItemStack chest = new ItemStack(TGArmors.t4_power_Chestplate.get()), beret = new ItemStack(TGArmors.t2_beret.get());
		sp.m_8061_(EquipmentSlot.CHEST, chest);
		sp.m_8061_(EquipmentSlot.HEAD, beret);
		host.tick();
		// Armour values 8 and 1 sum to the attribute value of 9.
		assertEquals(9, sp.m_21133_(Attributes.f_22284_));

		// armour values 8 and 1 absorb 32 % + 4 %; the vanilla points (8 + 1) reduce nothing more
		assertTrue(bullet(null).dealTo(sp, 10));
		// 36 % of 10 is 3.6 absorbed, leaving 6.4 damage.
		assertEquals(20 - 6.4f, sp.m_21223_(), 1e-4);
		// The hit wears the chestplate by 3 and the beret by 1.
		assertEquals(3, chest.m_41773_());
		assertEquals(1, beret.m_41773_());
		// Wear does not change the attribute.
		assertEquals(9, sp.m_21133_(Attributes.f_22284_));

		// an NPC of the Ixvono damage model is reduced once too
		Grunt grunt = Grunt.TYPE.create(host.serverLevel);
		ItemStack npcChest = new ItemStack(TGArmors.t4_power_Chestplate.get());
		grunt.m_8061_(EquipmentSlot.CHEST, npcChest);
		host.serverLevel.m_7967_(grunt);
		host.tick();
		assertTrue(bullet(null).dealTo(grunt, 10));
		// The NPC wears only the chestplate: 32 % of 10 absorbed leaves 6.8.
		assertEquals(20 - 6.8f, grunt.m_21223_(), 1e-4);
		assertEquals(3, npcChest.m_41773_());
		grunt.discard();
	}

	@Test
	void armourBypassingDamageAndSpentArmourAreNotReduced() {
		ServerPlayer sp = fresh();
		ItemStack chest = new ItemStack(TGArmors.t4_power_Chestplate.get());
		sp.m_8061_(EquipmentSlot.CHEST, chest);
		Host.start().tick();
		DamageSource starve = vanilla(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("starve")));
		// With starve in DamageTypeTags.f_268490_, the full 10 lands and the chestplate takes no
		// wear; this is the armour-bypassing case the test name refers to.
		DamageTypeTags.f_268490_.add(starve.type());
		assertTrue(sp.m_6469_(starve, 10));
		assertEquals(10, sp.m_21223_(), 1e-4);
		assertEquals(0, chest.m_41773_());

		// a piece on its last point protects no more, and is not worn further
		chest.m_41721_(chest.m_41776_() - 1);
		sp.m_21153_(20);
		assertTrue(bullet(null).dealTo(sp, 10));
		assertEquals(10, sp.m_21223_(), 1e-4);
		assertEquals(chest.m_41776_() - 1, chest.m_41773_());
	}

	@Test
	void bonusesApplyWhileWornAndPoweredAndGoWithTheArmour() {
		Host host = Host.start();
		ServerPlayer sp = fresh();
		ItemStack chest = new ItemStack(TGArmors.t4_power_Chestplate.get()), legs = new ItemStack(TGArmors.t4_power_Leggings.get());
		sp.m_8061_(EquipmentSlot.CHEST, chest);
		sp.m_8061_(EquipmentSlot.LEGS, legs);
		host.tick();
		// Unpowered, the bonuses are off: base max health and the base speed of 0.1.
		assertEquals(20, sp.m_21233_());
		assertEquals(0.1, sp.m_21133_(Attributes.f_22279_), 1e-9);

		// each piece refills from one battery in the inventory, then uses a unit a tick
		sp.m_150109_().m_6836_(5, new ItemStack(TGItems.NUCLEAR_POWERCELL.get(), 3));
		host.tick();
		// The two pieces each take one of the three cells.
		assertEquals(1, sp.m_150109_().m_8020_(5).m_41613_());
		// One cell refills a piece to 36000, and this tick's use leaves 35999.
		assertEquals(35999, PoweredArmor.getPower(chest));
		assertEquals(24, sp.m_21233_());
		assertEquals(0.25, sp.m_21133_(Attributes.f_22278_), 1e-6);
		// Speed becomes 0.1 x 1.15 when walking and 0.1 x 1.3 when sprinting; sprinting also uses
		// one more unit.
		assertEquals(0.1 * 1.15, sp.m_21133_(Attributes.f_22279_), 1e-6);
		sp.sprinting = true;
		host.tick();
		assertEquals(35998, PoweredArmor.getPower(chest));
		assertEquals(0.1 * 1.3, sp.m_21133_(Attributes.f_22279_), 1e-6);

		// Health is set above the base maximum to show it being cut when the bonus goes.
		sp.m_21153_(24);
		sp.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
		sp.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
		host.tick();
		assertEquals(20, sp.m_21233_());
		// Health 24 is clamped to the restored maximum of 20.
		assertEquals(20, sp.m_21223_());
		assertEquals(0, sp.m_21133_(Attributes.f_22278_));
		assertEquals(0.1, sp.m_21133_(Attributes.f_22279_), 1e-9);
	}

	@Test
	void bonusesShapeJumpsFallsMiningAndFire() {
		Host host = Host.start();
		ServerPlayer sp = fresh();
		ItemStack boots = new ItemStack(TGArmors.t4_power_Boots.get()), helmet = new ItemStack(TGArmors.t4_power_Helmet.get());
		PoweredArmor.setPower(boots, 100);
		PoweredArmor.setPower(helmet, 100);
		sp.m_8061_(EquipmentSlot.FEET, boots);
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(sp));
		// Powered boots give a jump an upward speed of 0.15.
		assertEquals(0.15, sp.m_20184_().f_82480_, 1e-6);

		// fall 10, 3 of them free, the rest scaled by 1 - 0.75; a fall within the free height is 0
		LivingFallEvent fall = new LivingFallEvent(sp, 10, 1);
		MinecraftForge.EVENT_BUS.post(fall);
		// (10 - 3) x 0.25 = 1.75.
		assertEquals(1.75f, fall.getDistance(), 1e-6);
		fall = new LivingFallEvent(sp, 2, 1);
		MinecraftForge.EVENT_BUS.post(fall);
		assertEquals(0, fall.getDistance());

		TGExtendedPlayer.get(sp).tg_inventory.m_6836_(2, new ItemStack(TGItems.WORKING_GLOVES.get()));
		PlayerEvent.BreakSpeed dig = new PlayerEvent.BreakSpeed(sp, null, 2, null);
		MinecraftForge.EVENT_BUS.post(dig);
		// Gloves in slot 2 of the extra inventory raise a break speed of 2 to 2.5, a factor of
		// 1.25.
		assertEquals(2.5f, dig.getNewSpeed(), 1e-6);

		// a cooling system of 1 (helmet) puts out fire and cancels fire damage before the hurt
		List<ResourceKey<DamageType>> fire = List.of(DamageTypes.f_268546_, DamageTypes.f_268468_, DamageTypes.f_268631_);
		for (ResourceKey<DamageType> key : fire) {
			// Without the helmet, fire attack events are not cancelled, so post returns false.
			assertFalse(MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(sp, vanilla(key), 2)));
		}
		sp.m_8061_(EquipmentSlot.HEAD, helmet);
		sp.m_20254_(5);
		host.tick();
		// A tick with the helmet worn puts the fire out.
		assertFalse(sp.m_6060_());
		for (ResourceKey<DamageType> key : fire) {
			assertTrue(MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(sp, vanilla(key), 2)));
		}
		// The hurt itself is refused and health stays at 20.
		assertFalse(sp.m_6469_(vanilla(DamageTypes.f_268546_), 2));
		assertEquals(20, sp.m_21223_());
	}

	@Test
	void nightVisionAndStepAssistToggleByKeyAndFollowTheFlags() {
		Host host = Host.start();
		ServerPlayer sp = fresh();
		TGExtendedPlayer props = TGExtendedPlayer.get(sp), clientProps = TGExtendedPlayer.get(host.clientPlayer);
		props.tg_inventory.m_6836_(0, new ItemStack(TGItems.NIGHTVISION_GOGGLES.get()));
		ItemStack legs = new ItemStack(TGArmors.t4_power_Leggings.get());
		PoweredArmor.setPower(legs, 1000);
		sp.m_8061_(EquipmentSlot.LEGS, legs);
		host.tick();
		// Goggles in the extra inventory, with night vision enabled, give an effect of 220 ticks;
		// powered leggings with step assist raise step height to 1.1.
		assertEquals(220, sp.m_21124_(MobEffects.f_19611_).m_19557_());
		assertEquals(1.1f, sp.m_274421_());
		// kept up: renewed only once it runs below 210
		for (int i = 0; i < 10; i++) host.tick();
		// After 10 ticks the effect stands at 210 and is not yet renewed; the next tick takes it
		// below 210 and renews it.
		assertEquals(210, sp.m_21124_(MobEffects.f_19611_).m_19557_());
		host.tick();
		assertEquals(220, sp.m_21124_(MobEffects.f_19611_).m_19557_());

		List<SoundEvent> sounds = host.serverLevel.sounds;
		int played = sounds.size(), messages = sp.messages.size();
		// The press is handled at once: the flag clears on both the server and the client copies,
		// the effect goes, one off sound plays and one message is sent.
		TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_NIGHTVISION, true));
		assertFalse(props.enableNightVision);
		assertFalse(clientProps.enableNightVision);
		assertNull(sp.m_21124_(MobEffects.f_19611_));
		assertEquals(List.of(TGSounds.NIGHTVISION_OFF.get()), sounds.subList(played, sounds.size()));
		assertEquals(messages + 1, sp.messages.size());
		host.tick();
		// While night vision is disabled, a tick does not bring the effect back.
		assertNull(sp.m_21124_(MobEffects.f_19611_));
		TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_NIGHTVISION));
		assertTrue(props.enableNightVision && clientProps.enableNightVision);
		assertEquals(TGSounds.NIGHTVISION_ON.get(), sounds.get(sounds.size() - 1));
		// This press, sent without the second argument, adds no further message.
		assertEquals(messages + 1, sp.messages.size());

		TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_STEP_ASSIST));
		assertFalse(props.enableStepAssist);
		assertFalse(clientProps.enableStepAssist);
		host.tick();
		// With step assist off, step height returns to 0.6.
		assertEquals(0.6f, sp.m_274421_());
		TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_STEP_ASSIST));
		host.tick();
		assertEquals(1.1f, sp.m_274421_());
	}

	@Test
	void flySpeedArmourSetsTheClientPlayersFlySpeedWhileTheJetpackIsOn() {
		Host host = Host.start();
		LocalPlayer player = host.clientPlayer;
		TGExtendedPlayer props = TGExtendedPlayer.get(player);
		player.m_8061_(EquipmentSlot.CHEST, new ItemStack(new GenericArmor(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, 1)
				.setBonus(TGArmorBonus.FLYSPEED, 0.5f)));
		try {
			host.tick();
			// Flying speed is the base 0.05 raised by the 0.5 bonus: 0.075.
			assertEquals(1.5f * 0.05f, player.m_150110_().getFlyingSpeed(), 1e-6);
			props.enableJetpack = false;
			host.tick();
			// With the jetpack off the base speed returns; finally turns the jetpack back on and
			// empties the chest slot for other tests.
			assertEquals(0.05f, player.m_150110_().getFlyingSpeed(), 1e-6);
		} finally {
			props.enableJetpack = true;
			player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
		}
	}

	@Test
	void antiGravFlightIsGrantedWhileWornAndRevokedOnce() {
		Host host = Host.start();
		ServerPlayer sp = fresh();
		Abilities abilities = sp.m_150110_();
		TGExtendedPlayer props = TGExtendedPlayer.get(sp);
		props.tg_inventory.m_6836_(1, new ItemStack(TGItems.ANTI_GRAV_PACK.get()));
		host.tick();
		// The anti-grav pack in slot 1 of the extra inventory sets f_35936_ after one tick.
		assertTrue(abilities.f_35936_);

		// one ring and one sound per take-off
		List<Object> handled = TGPackets.CHANNEL.handled;
		int rings = count(handled, SpawnParticleOnEntityMessage.class), sounds = count(host.serverLevel.sounds, TGSounds.ANTI_GRAV_START.get());
		abilities.f_35935_ = true;
		host.tick();
		// Two ticks with f_35935_ set still give only one ring message and one start sound.
		host.tick();
		assertEquals(rings + 1, count(handled, SpawnParticleOnEntityMessage.class));
		assertEquals(sounds + 1, count(host.serverLevel.sounds, TGSounds.ANTI_GRAV_START.get()));

		props.tg_inventory.m_6836_(1, ItemStack.f_41583_);
		host.tick();
		// Removing the pack clears both flags.
		assertFalse(abilities.f_35936_ || abilities.f_35935_);
		abilities.f_35936_ = true;
		host.tick();
		// Flight is revoked only once: a flag set again afterward survives the next tick.
		assertTrue(abilities.f_35936_);

		// creative and spectator players keep their flight
		for (int mode = 0; mode < 2; mode++) {
			props.tg_inventory.m_6836_(1, new ItemStack(TGItems.ANTI_GRAV_PACK.get()));
			host.tick();
			// Mode 0 sets f_35937_ and mode 1 sets spectator; in either case removing the pack
			// leaves f_35936_ set.
			abilities.f_35937_ = mode == 0;
			sp.spectator = mode == 1;
			props.tg_inventory.m_6836_(1, ItemStack.f_41583_);
			host.tick();
			assertTrue(abilities.f_35936_);
		}
	}
}
