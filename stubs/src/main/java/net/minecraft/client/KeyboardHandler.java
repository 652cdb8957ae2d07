// Stand-in for the host's class of this name: the keyboard, here only its clipboard text.
package net.minecraft.client;

public class KeyboardHandler {
	private String clipboard = "";

	/** setClipboard */
	public void m_90911_(String text) {
		clipboard = text;
	}

	/** getClipboard */
	public String m_90876_() {
		return clipboard;
	}
}
