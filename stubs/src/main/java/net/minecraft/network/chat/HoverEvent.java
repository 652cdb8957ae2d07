// Stand-in for the host's class of this name: what hovering chat text shows.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
	public static final class Action {
		/** SHOW_TEXT */
		public static final Action f_130831_ = new Action();
	}
}
