/*
 * Uses the shared gun helpers to check that the safemode key flips the flag on the server and the
 * client follows. It also checks that safemode stops a shot both at the key and at a shoot packet
 * sent straight to the server, and that a config setting keeps non-operators in safemode.
 */
package ixvono.network;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;

import ixvono.TGItems;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGKeybinds;

/** The safemode key flips the flag on the server, the client follows, and no shot goes off. */
class PacketToggleSafemodeTest {

	/**
	 * One method serves as both hooks, so each test starts and ends from the shared reset state.
	 */
	@BeforeEach
	@AfterEach
	void clean() {
		reset();
	}

	@Test
	void theKeyFlipsSafemodeOnBothSidesAndSafemodeBlocksFiring() {
		TGExtendedPlayer server = TGExtendedPlayer.get(host.serverPlayer), client = TGExtendedPlayer.get(host.clientPlayer);
		ItemStack gun = hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 12));
		click(TGKeybinds.TOGGLE_SAFEMODE);
		assertTrue(server.enableSafemode);
		assertTrue(client.enableSafemode);
		assertTrue(host.serverPlayer.messages.get(host.serverPlayer.messages.size() - 1).getString().contains("info.on"));
		// The fire click sends no shoot packet, and a shoot packet sent directly still leaves 12
		// rounds, so the server checks the flag as well.
		long shots = handled(PacketShootGun.class);
		click(mc.f_91066_.f_92096_);
		assertEquals(shots, handled(PacketShootGun.class));
		TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, MAIN_HAND));
		assertEquals(12, ammo(gun));

		click(TGKeybinds.TOGGLE_SAFEMODE);
		assertFalse(server.enableSafemode);
		assertFalse(client.enableSafemode);
		click(mc.f_91066_.f_92096_);
		assertEquals(11, ammo(gun));
	}

	@Test
	void whenUnsafeModeIsForOperatorsANonOperatorStaysSafe() throws IOException {
		TGExtendedPlayer server = TGExtendedPlayer.get(host.serverPlayer), client = TGExtendedPlayer.get(host.clientPlayer);
		// The finally block restores the setting and the permission level even when an assertion
		// fails, because the host is shared.
		config("common", "limitUnsafeModeToOP", true);
		try {
			server.enableSafemode = true;
			// Under the setting, level 0 cannot leave safemode and level 2 can.
			host.serverPlayer.permissionLevel = 0;
			click(TGKeybinds.TOGGLE_SAFEMODE);
			assertTrue(server.enableSafemode);
			assertTrue(client.enableSafemode);
			host.serverPlayer.permissionLevel = 2;
			click(TGKeybinds.TOGGLE_SAFEMODE);
			assertFalse(server.enableSafemode);
		} finally {
			host.serverPlayer.permissionLevel = 0;
			config("common", "limitUnsafeModeToOP", false);
		}
	}
}
