/*
 * Nine per-slot pairs of scale and velocity that callers read and overwrite by index; an index
 * outside 0 to 8 throws ArrayIndexOutOfBoundsException.
 */
package derp.immersivehotbar.animation.hotbar;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Each hotbar slot's item scale and the velocity its spring carries. */
@Environment(EnvType.CLIENT)
public final class HotbarAnimationState {
	private final float[] scales = new float[9];
	private final float[] velocities = new float[9];

	/**
	 * Puts every slot at one scale and at rest, as before a fresh animation.
	 */
	public void initialize(float scale) {
		Arrays.fill(scales, scale);
		Arrays.fill(velocities, 0.0F);
	}

	public float scale(int slot) {
		return scales[slot];
	}

	public void scale(int slot, float scale) {
		scales[slot] = scale;
	}

	public float velocity(int slot) {
		return velocities[slot];
	}

	public void velocity(int slot, float velocity) {
		velocities[slot] = velocity;
	}
}
