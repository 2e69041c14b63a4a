// Stand-in for Brigadier's CommandSyntaxException: what went wrong and where in the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message, StringReader input, int cursor) {
		super(message + " at position " + cursor + ": " + input.getString().substring(0, Math.min(cursor, input.getString().length())) + "<--[HERE]");
	}
}
