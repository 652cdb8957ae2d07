// Stand-in for the host's class of this name: the colour, underline and click/hover actions of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting getColor, boolean isUnderlined, ClickEvent getClickEvent, HoverEvent getHoverEvent) {
	/** EMPTY */
	public static final Style EMPTY = new Style(null, false, null, null);

	/** applyFormat */
	public Style m_131140_(ChatFormatting color) {
		return new Style(color, isUnderlined, getClickEvent, getHoverEvent);
	}

	/** withUnderlined */
	public Style m_131162_(Boolean underlined) {
		return new Style(getColor, underlined, getClickEvent, getHoverEvent);
	}

	/** withClickEvent */
	public Style m_131142_(ClickEvent click) {
		return new Style(getColor, isUnderlined, click, getHoverEvent);
	}

	/** withHoverEvent */
	public Style m_131144_(HoverEvent hover) {
		return new Style(getColor, isUnderlined, getClickEvent, hover);
	}
}
