// Stand-in for the host's class of this name: measures text, at a fixed width per character; draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	/** Width of every character, in GUI pixels. */
	public static final int CHAR_WIDTH = 6;

	/** width */
	public int width(String text) {
		return text.length() * CHAR_WIDTH;
	}

	/** width */
	public int m_92852_(Component text) {
		return width(text.getString());
	}
}
