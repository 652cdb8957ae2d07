/*
 * Checks the jetpack key packet: a toggle press flips the server flag, the client copy follows and
 * the player gets one message, and the inventory's toggle button flips it back without a message.
 * A second test holds jump with the jetpack on and worn, then checks the packets sent, the lift,
 * the fuel used, what a watching client sees and the refill from tanks.
 */
package ixvono.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import standin.Host;

import ixvono.TGItems;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGKeybinds;
import ixvono.client.gui.TGToggleButton;

/** The jetpack toggle flips once per press and is synced; holding jump boosts. */
class PacketTGKeybindPressTest {

	/**
	 * Reads the channel's handled list only from index from onward, so packets from earlier tests
	 * are ignored, and returns the button IDs of the keybind packets in the order they were
	 * handled.
	 */
	private static List<Byte> pressesSince(int from) {
		List<Object> handled = TGPackets.CHANNEL.handled;
		return handled.subList(from, handled.size()).stream()
				.filter(m -> m instanceof PacketTGKeybindPress).map(m -> ((PacketTGKeybindPress) m).buttonID).toList();
	}

	@Test
	void theKeyAndTheButtonFlipTheJetpackOnceAndSyncIt() {
		Host host = Host.start();
		TGExtendedPlayer server = TGExtendedPlayer.get(host.serverPlayer), client = TGExtendedPlayer.get(host.clientPlayer);
		// Exactly one registered key mapping may have jetpack in its name.
		assertEquals(1, host.keyMappings.stream().filter(k -> k.getName().toLowerCase().contains("jetpack")).count());
		// Jump is not held, so no boost runs while the toggle is being tested.
		server.setJumpkeyPressed(false);
		boolean before = server.enableJetpack;
		int messages = host.serverPlayer.messages.size();

		TGKeybinds.TOGGLE_JETPACK.setDown(true);
		TGKeybinds.TOGGLE_JETPACK.setDown(false);
		host.tick();
		assertEquals(!before, server.enableJetpack);
		assertEquals(!before, client.enableJetpack);
		assertEquals(messages + 1, host.serverPlayer.messages.size());
		assertTrue(host.serverPlayer.messages.get(messages).getString().contains("ixvono.msg.enablejetpack"));

		// the inventory button flips it back, without a message
		TGPackets.CHANNEL.sendToServer(new PacketOpenTGInventory());
		// reduce keeps the screen's last toggle button, which the test takes to be the jetpack
		// one.
		TGToggleButton jetpack = (TGToggleButton) Minecraft.m_91087_().f_91080_.children().stream()
				.filter(w -> w instanceof TGToggleButton).reduce((a, b) -> b).orElseThrow();
		jetpack.m_5691_();
		assertEquals(before, server.enableJetpack);
		assertEquals(before, client.enableJetpack);
		assertEquals(messages + 1, host.serverPlayer.messages.size());
		host.clientPlayer.m_6915_();
		host.serverPlayer.m_6915_();
	}

	@Test
	void holdingJumpBoostsWithOnePacketEachWayAndTheToggleWaits() {
		Host host = Host.start();
		ServerPlayer ply = host.serverPlayer;
		TGExtendedPlayer server = TGExtendedPlayer.get(ply), client = TGExtendedPlayer.get(host.clientPlayer);
		host.clientPlayer.m_6915_();
		server.enableJetpack = client.enableJetpack = true;
		server.tg_inventory.m_6836_(1, new ItemStack(TGItems.JETPACK.get()));
		// Starting from rest with that field at 3 lets the checks below show the boost changing
		// both. The tick runs before from is read, so setup packets are not counted.
		ply.m_20334_(0, 0, 0);
		ply.f_19789_ = 3;
		host.tick();
		int from = TGPackets.CHANNEL.handled.size();
		KeyMapping jump = Minecraft.m_91087_().f_91066_.f_92089_;

		jump.setDown(true);
		host.tick();
		host.tick();
		host.tick();
		// Three held ticks produce one start packet, not one per tick.
		assertEquals(List.of((byte) 2), pressesSince(from));
		assertTrue(server.isJumpkeyPressed());
		assertEquals(0.45, ply.m_20184_().f_82480_, 1e-9);
		assertEquals(0f, ply.f_19789_);
		// After three held ticks the worn stack reads 3, one per tick.
		assertEquals(3, server.tg_inventory.m_8020_(1).m_41773_());

		TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_JETPACK, true));
		// A toggle that arrives while jump is held leaves the jetpack on.
		assertTrue(server.enableJetpack);

		// a watcher sees the jump state of the player it watches
		ServerPlayer other = new ServerPlayer(host.serverLevel);
		AbstractClientPlayer twin = new AbstractClientPlayer(host.clientLevel) {};
		twin.setId(other.m_19879_());
		host.clientLevel.m_7967_(twin);
		// Handled directly with a context whose sender is a player in no level; the client entity
		// with the same id still gets the jump state.
		PacketTGKeybindPress.handle(new PacketTGKeybindPress(PacketTGKeybindPress.JETPACK_BOOST_START),
				() -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, other));
		assertTrue(TGExtendedPlayer.get(twin).isJumpkeyPressed());
		twin.discard();

		jump.setDown(false);
		host.tick();
		host.tick();
		assertEquals(List.of((byte) 2, (byte) 7, (byte) 3), pressesSince(from));
		assertFalse(server.isJumpkeyPressed());

		// an empty jetpack fills up from a fuel tank in the inventory
		ItemStack tanks = new ItemStack(TGItems.FUEL_TANK.get(), 2);
		ply.m_150109_().m_6836_(20, tanks);
		server.tg_inventory.m_8020_(1).m_41721_(1200);
		host.tick();
		assertEquals(0, server.tg_inventory.m_8020_(1).m_41773_());
		assertEquals(1, tanks.m_41613_());
		ply.m_150109_().m_6836_(20, ItemStack.f_41583_);
		server.tg_inventory.m_6836_(1, ItemStack.f_41583_);
		ply.m_20334_(0, 0, 0);
		host.tick();
	}
}
