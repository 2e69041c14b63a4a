// Stand-in for YACL's FloatSliderControllerBuilder: a slider, which holds values within its range.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
	private float min = -Float.MAX_VALUE;
	private float max = Float.MAX_VALUE;

	public static FloatSliderControllerBuilder create(Option<Float> option) {
		return new FloatSliderControllerBuilder();
	}

	public FloatSliderControllerBuilder range(Float min, Float max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public FloatSliderControllerBuilder step(Float step) {
		// The step is ignored, so values are not rounded to it as YACL's slider does.
		return this;
	}

	@Override
	public Float accept(Float value) {
		return Math.max(min, Math.min(max, value));
	}
}
