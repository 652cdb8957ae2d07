// Stand-in for the host's class of this name: draws GUI elements; the stand-in draws nothing but knows the GUI size.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final int width, height;

	public GuiGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** guiWidth */
	public int m_280182_() {
		return width;
	}

	/** guiHeight */
	public int m_280206_() {
		return height;
	}

	/** blit (texture, x, y, u, v, width, height) */
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
	}

	/** blit (texture, x, y, u, v, width, height, textureWidth, textureHeight) */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
	}

	/** blit (texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight) */
	public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
	}

	/** blitNineSliced */
	public void m_280027_(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth, int sliceHeight, int uWidth, int vHeight, int u, int v) {
	}

	/** fill */
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
	}

	/** enableScissor */
	public void m_280588_(int x1, int y1, int x2, int y2) {
	}

	/** disableScissor */
	public void m_280618_() {
	}

	/** drawString: returns the x after the text. */
	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		return x + font.width(text);
	}

	/** The components drawn as strings, in order. */
	public final java.util.List<Component> texts = new java.util.ArrayList<>();

	/** drawString: returns the x after the text. */
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		texts.add(text);
		return x + font.m_92852_(text);
	}

	/** drawCenteredString */
	public void m_280653_(Font font, Component text, int x, int y, int color) {
	}

	/** renderTooltip */
	public void m_280557_(Font font, Component text, int x, int y) {
	}

	/** renderComponentTooltip */
	public void m_280666_(Font font, List<Component> lines, int x, int y) {
	}

	/** renderTooltip for an item */
	public void m_280153_(Font font, ItemStack stack, int x, int y) {
	}

	/** renderItem */
	public void m_280480_(ItemStack stack, int x, int y) {
	}

	/** renderItemDecorations */
	public void m_280370_(Font font, ItemStack stack, int x, int y) {
	}
}
