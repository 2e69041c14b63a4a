// Stand-in for YACL's config screen. It renders the custom images of its options' descriptions, one
// under another, and takes the console's edits: pending <option> <value>, save, close. An option is
// named by its label or the last part of its language key, without spaces or case; a longer name that
// starts with one of those (such as a setting's field name) names it too.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

public final class YACLScreen extends class_437 {
	private final YetAnotherConfigLib config;
	private final class_437 parent;

	public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
		super(config.title());
		this.config = config;
		this.parent = parent;
	}

	private List<Option<?>> options() {
		List<Option<?>> options = new ArrayList<>();
		for (ConfigCategory category : config.categories()) {
			for (OptionGroup group : category.groups()) {
				options.addAll(group.options());
			}
		}
		return options;
	}

	private List<ImageRenderer> images() {
		List<ImageRenderer> images = new ArrayList<>();
		for (Option<?> option : options()) {
			option.description().image().getNow(Optional.empty())
				.filter(image -> images.stream().noneMatch(known -> known == image))
				.ifPresent(images::add);
		}
		return images;
	}

	/**
	 * Only the description images are drawn, stacked from the top; YACL's screen also draws its
	 * tabs, option list and buttons.
	 */
	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int y = 0;
		for (ImageRenderer image : images()) {
			y += image.render(context, 0, y, 233, delta);
		}
	}

	@Override
	public void method_25419() {
		images().forEach(ImageRenderer::close);
		class_310.method_1551().method_1507(parent);
	}

	/** Handles one console edit and says what it did. */
	public String input(String action, String argument) {
		// YACL's screen takes no such text commands; there, edits come from its option widgets.
		switch (action) {
			case "save" -> {
				options().forEach(Option::applyValue);
				config.saveFunction().run();
				return "saved";
			}
			case "close" -> {
				method_25419();
				return "closed";
			}
			default -> {
				String[] words = argument.split("\\s+", 2);
				Option<?> option = find(words[0]);
				if (option == null || words.length < 2) {
					return "no such option, or no value: " + argument;
				}
				return pending(option, words[1]);
			}
		}
	}

	private static <T> String pending(Option<T> option, String text) {
		Object value;
		if (option.defaultValue() instanceof Boolean) {
			if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
				return "expected true or false";
			}
			value = Boolean.parseBoolean(text);
		} else if (option.defaultValue() instanceof Float) {
			try {
				value = Float.parseFloat(text);
			} catch (NumberFormatException e) {
				return "expected a number";
			}
		} else {
			return "this option is not edited from the console";
		}
		@SuppressWarnings("unchecked")
		T typed = (T) value;
		option.requestSet(typed);
		return "pending " + option.name().getString() + " = " + option.pendingValue();
	}

	private Option<?> find(String name) {
		String wanted = normalize(name);
		Option<?> best = null;
		int bestLength = 0;
		for (Option<?> option : options()) {
			List<String> names = new ArrayList<>(List.of(normalize(option.name().getString())));
			if (option.name() instanceof class_5250 text && text.key() != null) {
				names.add(normalize(text.key().substring(text.key().lastIndexOf('.') + 1)));
			}
			for (String known : names) {
				if (!known.isEmpty() && wanted.startsWith(known) && known.length() > bestLength) {
					best = option;
					bestLength = known.length();
				}
			}
		}
		return best;
	}

	private static String normalize(String name) {
		return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
	}
}
