// Stand-in for the host's class of this name: picks which connected players a sent message goes to.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
	/** One player. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> r -> r == p);
	/** Every player that sees the entity, not the entity itself; here, the players in its level. */
	public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> r -> r != e && r.m_9236_() == e.m_9236_());
	/** The same, and the entity if it is a player. */
	public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> r -> r.m_9236_() == e.m_9236_());
	/** Players within a radius of a point in a dimension; the target point holds the radius squared. */
	public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(t -> r -> r != t.excluded
			&& r.m_9236_().m_46472_().equals(t.dim) && r.m_20275_(t.x, t.y, t.z) <= t.r2);

	private final Function<T, Predicate<ServerPlayer>> receivers;

	private PacketDistributor(Function<T, Predicate<ServerPlayer>> receivers) {
		this.receivers = receivers;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(receivers.apply(input.get()));
	}

	/** Who receives a message sent to the client side. */
	public record PacketTarget(Predicate<ServerPlayer> receives) {
	}

	public static final class TargetPoint {
		final ServerPlayer excluded;
		final double x, y, z, r2;
		final ResourceKey<Level> dim;

		public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
			this.excluded = excluded;
			this.x = x;
			this.y = y;
			this.z = z;
			this.r2 = r2;
			this.dim = dim;
		}

		public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
			this(null, x, y, z, r2, dim);
		}
	}
}
