// Stand-in for Brigadier's CommandNode: a literal (no type) or an argument, with its command and children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CommandNode<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final SuggestionProvider<S> suggestions;
	private final Command<S> command;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

	public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions, Command<S> command) {
		this.name = name;
		this.type = type;
		this.suggestions = suggestions;
		this.command = command;
	}

	public String getName() {
		return name;
	}

	public ArgumentType<?> getType() {
		return type;
	}

	public SuggestionProvider<S> getCustomSuggestions() {
		return suggestions;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public void addChild(CommandNode<S> node) {
		// A child of the same name is replaced whole; Brigadier merges the new node into the
		// existing child and keeps that child's children.
		children.put(node.name, node);
	}
}
