// Stand-in for the host's class of this name: what clicking chat text does, with its value.
package net.minecraft.network.chat;

public record ClickEvent(Action getAction, String getValue) {
	public enum Action {
		COPY_TO_CLIPBOARD
	}
}
