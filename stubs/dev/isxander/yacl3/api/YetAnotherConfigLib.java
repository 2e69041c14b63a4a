// Stand-in for YACL's YetAnotherConfigLib: a titled set of categories and a save callback, turned
// into a screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public record YetAnotherConfigLib(class_2561 title, List<ConfigCategory> categories, Runnable saveFunction) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public class_437 generateScreen(class_437 parent) {
		return new YACLScreen(this, parent);
	}

	public static final class Builder {
		private class_2561 title;
		private final List<ConfigCategory> categories = new ArrayList<>();
		private Runnable save = () -> {
		};

		public Builder title(class_2561 title) {
			this.title = title;
			return this;
		}

		public Builder category(ConfigCategory category) {
			categories.add(category);
			return this;
		}

		public Builder save(Runnable save) {
			this.save = save;
			return this;
		}

		public YetAnotherConfigLib build() {
			// Nothing is checked here; YACL's build rejects a null title or an empty list of
			// categories.
			return new YetAnotherConfigLib(title, List.copyOf(categories), save);
		}
	}
}
