package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HotbarAnimationEngine {
	private HotbarAnimationEngine() {
	}

	/**
	 * Moves a slot's scale toward target over seconds. The settings are tuned per 60 Hz frame:
	 * eased, speed is the share of the gap closed each frame; bouncy, a spring pulls by stiffness
	 * times the gap and damping takes that share of the velocity each frame.
	 */
	public static void animateScale(HotbarAnimationState state, int slot, float target, float seconds, boolean bouncy,
									float stiffness, float damping, float speed) {
		float frames = seconds * 60.0F;
		float scale = state.scale(slot);
		if (!bouncy) {
			state.scale(slot, target + (scale - target) * (float) Math.exp(-speed * frames));
			state.velocity(slot, 0.0F);
			return;
		}
		float velocity = state.velocity(slot);
		int steps = (int) Math.ceil(frames);
		float step = steps == 0 ? 0.0F : frames / steps;
		for (int i = 0; i < steps; i++) {
			velocity = (velocity + (target - scale) * stiffness * step) * (float) Math.pow(1.0F - damping, step);
			scale += velocity * step;
		}
		state.scale(slot, scale);
		state.velocity(slot, velocity);
	}
}
