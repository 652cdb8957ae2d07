// Stand-in for the host's class of this name: collects the mod's GUI overlays, under the mod's namespace.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
	private final String namespace;
	private final Map<ResourceLocation, IGuiOverlay> overlays;

	/** Overlays registered go into {@code overlays}, drawn in its order; the last is on top. */
	public RegisterGuiOverlaysEvent(String namespace, Map<ResourceLocation, IGuiOverlay> overlays) {
		this.namespace = namespace;
		this.overlays = overlays;
	}

	public void registerAboveAll(String id, IGuiOverlay overlay) {
		overlays.put(new ResourceLocation(namespace, id), overlay);
	}
}
