// Stand-in for the host's class of this name: holds the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.EventBus;

public final class MinecraftForge {
	public static final IEventBus EVENT_BUS = new EventBus("forge");

	private MinecraftForge() {
	}
}
