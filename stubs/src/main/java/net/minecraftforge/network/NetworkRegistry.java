// Stand-in for the host's class of this name: makes the channels, and knows the one client connected.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
	private static final List<SimpleChannel> CHANNELS = new ArrayList<>();
	/** The server side of the client playing in this process (set by the loader): what its messages arrive as. */
	public static ServerPlayer connectedPlayer;

	private NetworkRegistry() {
	}

	/** A channel; both sides here run the same mod, so the version checks pass when they accept the version. */
	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts,
			Predicate<String> serverAccepts) {
		if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) {
			throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
		}
		SimpleChannel channel = new SimpleChannel(name);
		CHANNELS.add(channel);
		return channel;
	}

	public static List<SimpleChannel> channels() {
		return List.copyOf(CHANNELS);
	}
}
