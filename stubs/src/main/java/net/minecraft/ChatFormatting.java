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
	UNDERLINE,
	STRIKETHROUGH;

	/** The code as it sits in text: the section sign and the code character. */
	@Override
	public String toString() {
		return "\u00a7" + switch (this) {
			case DARK_GREEN -> '2';
			case DARK_AQUA -> '3';
			case DARK_RED -> '4';
			case GRAY -> '7';
			case DARK_GRAY -> '8';
			case GREEN -> 'a';
			case AQUA -> 'b';
			case RED -> 'c';
			case YELLOW -> 'e';
			case WHITE -> 'f';
			case UNDERLINE -> 'n';
			case STRIKETHROUGH -> 'm';
		};
	}
}
