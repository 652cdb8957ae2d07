// Stand-in for the host's class of this name: a text argument, one word or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) {
		this.greedy = greedy;
	}

	public static StringArgumentType word() {
		return new StringArgumentType(false);
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(true);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		String text = greedy ? reader.getRemaining() : reader.readUnquotedString();
		// Empty text throws in this stub, unlike Brigadier, which returns an empty string for both
		// word and greedy arguments.
		if (text.isEmpty()) throw new CommandSyntaxException("Expected text");
		reader.setCursor(reader.getCursor() + (greedy ? text.length() : 0));
		return text;
	}
}
