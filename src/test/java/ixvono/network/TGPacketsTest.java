/*
 * Sends every registered message over the channel, first the wrong way and then the right way. It
 * checks that only the right way is handled and that what arrives is a new object with the same
 * field values. Values are unround, negative or tagged, so a field lost or rounded in encoding
 * shows up. Afterwards the two toggles are sent again and the radiation level is put back, leaving
 * the players as they were.
 */
package ixvono.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.Host;

import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.api.damagesystem.DeathType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.integration.customnpcs.PacketNpcWeaponConfigRequest;
import ixvono.integration.customnpcs.PacketNpcWeaponConfigSet;
import ixvono.integration.customnpcs.PacketNpcWeaponConfigSync;

/** Every message on the channel arrives decoded, and only in its own direction. */
class TGPacketsTest {

	/**
	 * Directions as seen from the sender: IN goes from client to server, OUT from server to
	 * client.
	 */
	private static final NetworkDirection IN = NetworkDirection.PLAY_TO_SERVER, OUT = NetworkDirection.PLAY_TO_CLIENT;

	@Test
	void everyMessageArrivesAsSentAndOnlyInItsDirection() throws IllegalAccessException {
		Host host = Host.start();
		SimpleChannel channel = TGPackets.CHANNEL;
		// Not in any level, so the client-side handlers find no entity to act on.
		ServerPlayer absent = new ServerPlayer(host.serverLevel);
		absent.m_20334_(0.5, 1.25, -2);
		ItemStack glider = new ItemStack(TGItems.GLIDER.get());
		// A tag on the stack, so the stack comparison covers the tag as well.
		glider.m_41784_().m_128405_("camo", 3);

		// Insertion order is kept, so the toggles and the radiation sync run in a fixed order;
		// each key's value is the one direction that class may travel.
		Map<Object, NetworkDirection> sent = new LinkedHashMap<>();
		sent.put(new PacketShootGun(true, InteractionHand.OFF_HAND), IN);
		sent.put(new GunFiredMessage(absent, InteractionHand.OFF_HAND, true, 7, 3), OUT);
		sent.put(new PacketReloadGun(InteractionHand.OFF_HAND), IN);
		sent.put(new ReloadStartedMessage(absent, InteractionHand.OFF_HAND, 40, 12, (byte) 2), OUT);
		sent.put(new PacketGunImpactFX(true, 1.5, -64.25, 3e6, 12.5f, -170f, (byte) 3, true), OUT);
		sent.put(new SpawnParticleOnEntityMessage(absent, "none", 0.1f, -0.2f, 0.3f, true, (byte) 1), OUT);
		sent.put(new PacketToggleSafemode(), IN);
		sent.put(new SpawnParticleMessage("none", 1, 2, 3, -0.5, 0.25, 0.125, 2.5f), OUT);
		sent.put(new PacketGuiButtonClick(new BlockPos(-12, 70, 300000), 5), IN);
		sent.put(new PacketEntityDeathType(absent, DeathType.LASER), OUT);
		sent.put(new PacketTGSpecialSlots(absent.m_19879_(), glider, ItemStack.f_41583_, new ItemStack(TGItems.WORKING_GLOVES.get()),
				new ItemStack[] { new ItemStack(TGItems.FUEL_TANK.get(), 17), ItemStack.f_41583_ }), OUT);
		sent.put(new PacketTGPlayerFlags(absent.m_19879_(), (byte) 0x1D), OUT);
		sent.put(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_STEP_ASSIST, true), IN);
		sent.put(new PacketOpenTGInventory(), IN);
		sent.put(new PacketShootGunTarget(true, InteractionHand.OFF_HAND, absent), IN);
		sent.put(new PacketPlayChargeSound(absent, TGSounds.GAUSS_CHARGE.get(), 0.75f, 1.5f), OUT);
		sent.put(new PacketNpcWeaponConfigRequest(absent.m_19879_()), IN);
		sent.put(new PacketNpcWeaponConfigSync(absent.m_19879_(), 30, 4, true, 48.5f), OUT);
		sent.put(new PacketNpcWeaponConfigSet(absent.m_19879_(), 31, 5, false, 64f), IN);
		sent.put(new PacketTGRadiationSync(777), OUT);

		// Twenty registrations, and toMap throws on a repeated key, so each class must be
		// registered once and with the direction listed here.
		assertEquals(20, channel.messages().size());
		assertEquals(channel.messages().stream().collect(Collectors.toMap(m -> m.type(), m -> m.direction().orElseThrow())),
				sent.keySet().stream().collect(Collectors.toMap(Object::getClass, sent::get)));

		TGExtendedPlayer server = TGExtendedPlayer.get(host.serverPlayer), client = TGExtendedPlayer.get(host.clientPlayer);
		// Saved because the loop sends each toggle once; sending them again below flips them back.
		boolean safemode = server.enableSafemode, stepAssist = server.enableStepAssist;
		int radlevel = client.radlevel;
		for (Map.Entry<Object, NetworkDirection> e : sent.entrySet()) {
			Object msg = e.getKey();
			int before = channel.handled.size();
			// A wrong-way send must leave the handled list unchanged; the right-way send must then
			// add the decoded copy at the old size.
			send(channel, host, msg, e.getValue() == IN ? OUT : IN);
			assertEquals(before, channel.handled.size(), msg.getClass() + " arrived the wrong way");
			send(channel, host, msg, e.getValue());
			Object got = channel.handled.get(before);
			assertNotSame(msg, got);
			assertSameFields(msg, got);
		}
		assertEquals(777, client.radlevel);

		// put back what the two toggles and the open request changed
		send(channel, host, new PacketToggleSafemode(), IN);
		send(channel, host, new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_STEP_ASSIST), IN);
		assertEquals(safemode, server.enableSafemode);
		assertEquals(stepAssist, client.enableStepAssist);
		client.radlevel = radlevel;
		host.clientPlayer.m_6915_();
		host.serverPlayer.m_6915_();
		assertEquals(null, Minecraft.m_91087_().f_91080_);
	}

	private static void send(SimpleChannel channel, Host host, Object msg, NetworkDirection direction) {
		if (direction == IN) channel.sendToServer(msg);
		else channel.send(PacketDistributor.PLAYER.with(() -> host.serverPlayer), msg);
	}

	/**
	 * Compares only the fields declared by the message class itself and skips static ones, so
	 * inherited fields are not checked; setAccessible lets private fields be read.
	 */
	private static void assertSameFields(Object sent, Object got) throws IllegalAccessException {
		assertEquals(sent.getClass(), got.getClass());
		for (Field f : sent.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			assertTrue(same(f.get(sent), f.get(got)), sent.getClass().getSimpleName() + "." + f.getName());
		}
	}

	/**
	 * Stacks use the library's stack-equality call, arrays are compared element by element through
	 * this same method, and anything else uses Objects.equals, so two nulls match and an array
	 * against null fails.
	 */
	private static boolean same(Object a, Object b) {
		if (a instanceof ItemStack x && b instanceof ItemStack y) return ItemStack.m_41728_(x, y);
		if (a != null && a.getClass().isArray() && b != null && b.getClass().isArray()) {
			if (Array.getLength(a) != Array.getLength(b)) return false;
			for (int i = 0; i < Array.getLength(a); i++) {
				if (!same(Array.get(a, i), Array.get(b, i))) return false;
			}
			return true;
		}
		return Objects.equals(a, b);
	}
}
