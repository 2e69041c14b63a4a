// Stand-in for YACL's ControllerBuilder: how an option is edited on the screen.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
	/** Turns an edited value into one the control can hold. */
	default T accept(T value) {
		return value;
	}
}
