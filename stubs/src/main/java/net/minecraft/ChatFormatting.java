// Stand-in for the host's class of this name: text colours and styles.
package net.minecraft;

public enum ChatFormatting {
	DARK_GREEN,
	DARK_AQUA,
	DARK_RED,
	GRAY,
	DARK_GRAY,
	GREEN,
	AQUA,
	RED,
	YELLOW,
	WHITE,
	UNDERLINE
}
