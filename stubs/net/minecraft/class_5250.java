// Stand-in for Minecraft's MutableText (intermediary class_5250): content, style and appended siblings.
// Its plain string resolves translation keys through the loaded language files.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
	private final String literal;
	private final String key;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_2583 style = class_2583.field_24360;

	class_5250(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public class_5250 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public class_5250 method_27694(UnaryOperator<class_2583> styler) {
		style = styler.apply(style);
		return this;
	}

	public class_5250 method_27692(class_124 formatting) {
		style = style.method_27707(formatting);
		return this;
	}

	public class_5250 method_27695(class_124... formattings) {
		for (class_124 formatting : formattings) {
			method_27692(formatting);
		}
		return this;
	}

	/** The translation key, or null for a literal. */
	public String key() {
		// This accessor is not part of the game's MutableText.
		return key;
	}

	@Override
	public class_5250 method_27661() {
		class_5250 copy = new class_5250(literal, key, args);
		copy.siblings.addAll(siblings);
		copy.style = style;
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (literal != null) {
			out.append(literal);
		} else {
			Object[] plain = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				plain[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
			}
			// String.format throws on a malformed format or on too few arguments, where the game's
			// translatable text falls back to the unformatted translation.
			out.append(String.format(class_2477.method_10517().method_4679(key), plain));
		}
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}
}
