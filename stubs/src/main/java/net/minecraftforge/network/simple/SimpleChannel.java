// Stand-in for the host's class of this name: a channel of numbered message types; a message is encoded into a buffer, decoded and handled on the other side in this process.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	/** One registered message type. */
	public record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
	}

	private final ResourceLocation name;
	private final Map<Integer, Message<?>> byId = new LinkedHashMap<>();
	private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
	/** Every message handled, as decoded on the receiving side, in order. */
	public final List<Object> handled = new ArrayList<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public ResourceLocation getName() {
		return name;
	}

	public List<Message<?>> messages() {
		return List.copyOf(byId.values());
	}

	public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
		if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on " + name);
		Message<M> message = new Message<>(id, type, encoder, decoder, handler, direction);
		byId.put(id, message);
		byType.put(type, message);
	}

	/** From the client to the server, where it arrives from the connected player. */
	public <M> void sendToServer(M msg) {
		deliver(msg, NetworkDirection.PLAY_TO_SERVER, NetworkRegistry.connectedPlayer);
	}

	/** From the server to the client, when the client's player is one of the target's receivers. */
	public <M> void send(PacketDistributor.PacketTarget target, M msg) {
		ServerPlayer client = NetworkRegistry.connectedPlayer;
		if (client != null && target.receives().test(client)) {
			deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null);
		}
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M msg, NetworkDirection direction, ServerPlayer sender) {
		Message<M> sent = (Message<M>) byType.get(msg.getClass());
		if (sent == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass() + " on " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130130_(sent.id());
		sent.encoder().accept(msg, buf);

		Message<Object> received = (Message<Object>) byId.get(buf.m_130242_());
		Object decoded = received.decoder().apply(buf);
		// A message pinned to one direction is dropped when it arrives from the other.
		if (received.direction().isPresent() && received.direction().get() != direction) return;
		NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
		handled.add(decoded);
		received.handler().accept(decoded, () -> ctx);
	}
}
