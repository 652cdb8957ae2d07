// Stand-in for the host's class of this name: holds the command tree, parses typed text along it and runs the matched command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	/**
	 * Unlike Brigadier, whose register builds the node and returns it, this method returns nothing
	 * and stores the unbuilt builder.
	 */
	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	/**
	 * Runs the command typed (without the leading slash): words are matched against the tree,
	 * literals before arguments, and the last node's command runs with the parsed arguments.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> args = new HashMap<>();
		List<ArgumentBuilder<S, ?>> level = roots;
		ArgumentBuilder<S, ?> node = null;
		while (reader.canRead()) {
			if (node != null) {
				if (reader.getRemaining().charAt(0) != ' ') throw new CommandSyntaxException("Expected a space: " + input);
				reader.setCursor(reader.getCursor() + 1);
			}
			node = match(level, reader, args);
			if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			level = node.getArguments();
		}
		if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, args));
	}

	private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> level, StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
		int start = reader.getCursor();
		for (ArgumentBuilder<S, ?> child : level) {
			if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(reader.readUnquotedString())) return child;
			reader.setCursor(start);
		}
		for (ArgumentBuilder<S, ?> child : level) {
			// Only the first argument child is tried here, and a parse error is thrown straight
			// out. Brigadier instead tries every argument child, collects their errors and keeps
			// the best parse.
			if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
				args.put(argument.getName(), argument.getType().parse(reader));
				return child;
			}
		}
		return null;
	}

	/** The completions for the last, partly typed word of the input. */
	public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
		int lastSpace = input.lastIndexOf(' ');
		StringReader reader = new StringReader(input.substring(0, Math.max(0, lastSpace)));
		Map<String, Object> args = new HashMap<>();
		List<ArgumentBuilder<S, ?>> level = roots;
		while (lastSpace >= 0 && reader.canRead()) {
			ArgumentBuilder<S, ?> node = match(level, reader, args);
			if (node == null) return new SuggestionsBuilder("").buildFuture();
			level = node.getArguments();
			if (reader.canRead()) reader.setCursor(reader.getCursor() + 1);
		}
		SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(lastSpace + 1));
		for (ArgumentBuilder<S, ?> child : level) {
			if (child instanceof LiteralArgumentBuilder<?> literal) {
				if (literal.getLiteral().startsWith(builder.getRemaining())) builder.suggest(literal.getLiteral());
			} else if (((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider() != null) {
				((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider().getSuggestions(new CommandContext<>(source, args), builder);
			}
		}
		return builder.buildFuture();
	}
}
