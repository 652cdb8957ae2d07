// Stand-in for the host's class of this name: tick events, posted at the start and end of each tick.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public abstract class TickEvent extends Event {
	public final Phase phase;
	public final LogicalSide side;

	protected TickEvent(Phase phase, LogicalSide side) {
		this.phase = phase;
		this.side = side;
	}

	public enum Phase {
		START,
		END
	}

	/** Each player's tick, on the side of its level. */
	public static class PlayerTickEvent extends TickEvent {
		public final Player player;

		public PlayerTickEvent(Phase phase, Player player) {
			super(phase, player.m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER);
			this.player = player;
		}
	}

	/** The client's tick. */
	public static class ClientTickEvent extends TickEvent {
		public ClientTickEvent(Phase phase) {
			super(phase, LogicalSide.CLIENT);
		}
	}

	/** Each drawn frame, with how far the game is into the current tick. */
	public static class RenderTickEvent extends TickEvent {
		public final float renderTickTime;

		public RenderTickEvent(Phase phase, float renderTickTime) {
			super(phase, LogicalSide.CLIENT);
			this.renderTickTime = renderTickTime;
		}
	}
}
