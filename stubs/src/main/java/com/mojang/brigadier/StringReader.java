// Stand-in for the host's class of this name: the typed command text with a cursor.
package com.mojang.brigadier;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public String getRemaining() {
		return string.substring(cursor);
	}

	/** The text up to the next space, which is left unread. */
	public String readUnquotedString() {
		int end = string.indexOf(' ', cursor);
		String word = string.substring(cursor, end < 0 ? string.length() : end);
		cursor += word.length();
		return word;
	}
}
