// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered tree, runs
// the matched command, and lists completions. A literal that matches the next word wins over arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null, null);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		CommandContext<S> context = new CommandContext<>(source);
		CommandNode<S> node = walk(reader, context);
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command", reader, reader.getCursor());
		}
		return node.getCommand().run(context);
	}

	/** The completions for the last word of the input, after the words before it are parsed. */
	public List<String> complete(String input, S source) {
		int start = input.lastIndexOf(' ') + 1;
		CommandContext<S> context = new CommandContext<>(source);
		SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
		try {
			CommandNode<S> node = walk(new StringReader(input.substring(0, Math.max(0, start - 1))), context);
			for (CommandNode<S> child : node.getChildren()) {
				// Literals are matched here by a case-sensitive prefix, unlike Brigadier, whose
				// literal suggestions compare lower-cased text.
				if (child.getType() == null && child.getName().startsWith(builder.getRemaining())) {
					builder.suggest(child.getName());
				} else if (child.getCustomSuggestions() != null) {
					child.getCustomSuggestions().getSuggestions(context, builder).join();
				}
			}
		} catch (CommandSyntaxException e) {
			return List.of();
		}
		return builder.build().getList();
	}

	private CommandNode<S> walk(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
		CommandNode<S> node = root;
		while (reader.canRead()) {
			if (node != root) {
				if (reader.peek() != ' ') {
					throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader, reader.getCursor());
				}
				reader.skip();
			}
			node = child(node, reader, context);
		}
		return node;
	}

	private CommandNode<S> child(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
		int start = reader.getCursor();
		String word = reader.readUnquotedWord();
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() == null && child.getName().equals(word)) {
				return child;
			}
		}
		reader.setCursor(start);
		CommandSyntaxException failure = new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", reader, start);
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() != null) {
				try {
					context.putArgument(child.getName(), child.getType().parse(reader));
					return child;
				} catch (CommandSyntaxException e) {
					failure = e;
					reader.setCursor(start);
				}
			}
		}
		throw failure;
	}
}
