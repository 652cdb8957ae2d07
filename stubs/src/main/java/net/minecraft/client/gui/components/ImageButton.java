// Stand-in for the host's class of this name: a button drawn from a texture.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
	public ImageButton(int x, int y, int width, int height, int u, int v, int hoverOffsetV, ResourceLocation texture, OnPress onPress) {
		super(x, y, width, height, Component.m_237119_(), onPress, f_252438_);
	}
}
