// Stand-in for the host's class of this name: the game's own GUI overlays.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
	CROSSHAIR("crosshair"), EXPERIENCE_BAR("experience_bar");

	private final ResourceLocation id;

	VanillaGuiOverlay(String path) {
		this.id = new ResourceLocation("minecraft", path);
	}

	public ResourceLocation id() {
		return id;
	}
}
