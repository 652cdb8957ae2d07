// Stand-in for the host's class of this name: collects the mod's key mappings at client start.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	private final List<KeyMapping> mappings = new ArrayList<>();

	public void register(KeyMapping mapping) {
		mappings.add(mapping);
	}

	/** The key mappings registered, in order. */
	public List<KeyMapping> mappings() {
		return List.copyOf(mappings);
	}
}
