// Stand-in for the host's class of this name: the text shown while hovering a widget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
	private final Component message;

	private Tooltip(Component message) {
		this.message = message;
	}

	/** create */
	public static Tooltip m_257550_(Component message) {
		return new Tooltip(message);
	}
}
