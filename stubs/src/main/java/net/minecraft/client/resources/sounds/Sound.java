// Stand-in for the host's class of this name: one sound file a sound event resolves to.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public class Sound {
	private final ResourceLocation location;

	public Sound(ResourceLocation location) {
		this.location = location;
	}
}
