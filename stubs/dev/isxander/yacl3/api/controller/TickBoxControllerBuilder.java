// Stand-in for YACL's TickBoxControllerBuilder: a tick box for a boolean option.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface TickBoxControllerBuilder extends ControllerBuilder<Boolean> {
	static TickBoxControllerBuilder create(Option<Boolean> option) {
		return new TickBoxControllerBuilder() {
		};
	}
}
