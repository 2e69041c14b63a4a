// Stand-in for YACL's OptionDescription: an option's description text and its image.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.image.ImageRenderer;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2561;

public record OptionDescription(class_2561 text, CompletableFuture<Optional<ImageRenderer>> image) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private class_2561 text = class_2561.method_43473();
		private CompletableFuture<Optional<ImageRenderer>> image = CompletableFuture.completedFuture(Optional.empty());

		public Builder text(class_2561 text) {
			// Each call replaces the text; YACL's builder appends each call's lines to the
			// description.
			this.text = text;
			return this;
		}

		public Builder customImage(CompletableFuture<Optional<ImageRenderer>> image) {
			this.image = image;
			return this;
		}

		public OptionDescription build() {
			return new OptionDescription(text, image);
		}
	}
}
