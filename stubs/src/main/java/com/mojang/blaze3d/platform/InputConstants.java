// Stand-in for the host's class of this name: keyboard and mouse key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
	/** UNKNOWN: no key */
	public static final Key f_84822_ = new Key(-1);

	public enum Type {
		KEYSYM
	}

	public record Key(int value) {
		/** getValue */
		public int m_84873_() {
			return value;
		}
	}
}
