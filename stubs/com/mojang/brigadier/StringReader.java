// Stand-in for Brigadier's StringReader: a cursor over the typed command.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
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

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	/**
	 * Reads up to the next space, whereas Brigadier's unquoted word stops at any character other
	 * than letters, digits, _, -, . and +.
	 */
	public String readUnquotedWord() {
		int start = cursor;
		while (canRead() && peek() != ' ') {
			cursor++;
		}
		return string.substring(start, cursor);
	}

	public String readRemaining() {
		String rest = string.substring(cursor);
		cursor = string.length();
		return rest;
	}

	public int readInt() throws CommandSyntaxException {
		int start = cursor;
		String number = readUnquotedWord();
		if (number.isEmpty()) {
			throw new CommandSyntaxException("Expected integer", this, start);
		}
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Invalid integer '" + number + "'", this, start);
		}
	}
}
