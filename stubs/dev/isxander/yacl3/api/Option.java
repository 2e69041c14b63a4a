// Stand-in for YACL's Option: a named value bound to a setting. The screen edits its pending value;
// applyValue writes that through the binding.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public final class Option<T> {
	private final class_2561 name;
	private final OptionDescription description;
	private final T defaultValue;
	private final Supplier<T> getter;
	private final Consumer<T> setter;
	private final ControllerBuilder<T> controller;
	private T pending;

	private Option(Builder<T> builder) {
		this.name = builder.name;
		this.description = builder.description;
		this.defaultValue = builder.defaultValue;
		this.getter = builder.getter;
		this.setter = builder.setter;
		this.controller = builder.controller.apply(this);
		this.pending = getter.get();
	}

	public static <T> Builder<T> createBuilder() {
		return new Builder<>();
	}

	public class_2561 name() {
		return name;
	}

	public OptionDescription description() {
		return description;
	}

	public T defaultValue() {
		return defaultValue;
	}

	public T pendingValue() {
		return pending;
	}

	public void requestSet(T value) {
		pending = controller.accept(value);
	}

	public void applyValue() {
		// The binding is written even when the value is unchanged; YACL writes only a changed
		// pending value and returns whether it did.
		setter.accept(pending);
	}

	public static final class Builder<T> {
		private class_2561 name;
		private OptionDescription description = OptionDescription.createBuilder().build();
		private T defaultValue;
		private Supplier<T> getter;
		private Consumer<T> setter;
		private Function<Option<T>, ControllerBuilder<T>> controller;

		public Builder<T> name(class_2561 name) {
			this.name = name;
			return this;
		}

		public Builder<T> description(OptionDescription description) {
			this.description = description;
			return this;
		}

		public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
			this.defaultValue = defaultValue;
			this.getter = getter;
			this.setter = setter;
			return this;
		}

		public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
			this.controller = controller;
			return this;
		}

		public Option<T> build() {
			if (name == null || getter == null || controller == null) {
				throw new IllegalStateException("An option needs a name, a binding and a controller");
			}
			return new Option<>(this);
		}
	}
}
