// Stand-in for the host's class of this name: the sounds a sound event may play.
package net.minecraft.client.sounds;

import net.minecraft.resources.ResourceLocation;

public class WeighedSoundEvents {
	private final ResourceLocation location;

	public WeighedSoundEvents(ResourceLocation location) {
		this.location = location;
	}
}
