package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The settings preview's loop: an item drops from slot 4 with the HUD's fall, then a pause, while
 * the stack left in the slot recovers from the drop.
 */
@Environment(EnvType.CLIENT)
public final class HotbarDropDemo {
	private static final long LOOP_NANOS = 1_500_000_000L;
	private static final float FALL_DISTANCE = 28.0F;
	/** As the drop leaves, the remaining stack shrinks to this share of the unselected size. */
	private static final float DIP = 0.7F;

	private final HotbarAnimationState remaining = new HotbarAnimationState();
	private HotbarDropController.Fall fall;
	private long loopStart = -1L;
	private long lastNanos;
	private float seconds;
	private boolean dropped;
	private boolean fresh = true;

	public void update(boolean enabled, long nowNanos) {
		seconds = lastNanos == 0L ? 0.0F : Math.min(0.05F, (nowNanos - lastNanos) / 1_000_000_000.0F);
		lastNanos = nowNanos;
		if (!enabled) {
			loopStart = -1L;
			fall = null;
			return;
		}
		if (loopStart < 0L || nowNanos - loopStart >= LOOP_NANOS) {
			loopStart = nowNanos;
			fall = new HotbarDropController.Fall(nowNanos);
			dropped = true;
		}
		fall.advance(nowNanos);
	}

	public boolean visible() {
		return fall != null && !fall.finished();
	}

	public float offset() {
		return fall == null ? 0.0F : fall.offset(FALL_DISTANCE);
	}

	/** With use animations on, each drop makes the remaining stack dip and grow back, eased or springy. */
	public float remainingScale(float selectedScale, float normalScale, boolean useAnimations, boolean bouncy,
								float stiffness, float damping, float speed) {
		if (fresh || !useAnimations) {
			remaining.initialize(selectedScale);
			fresh = false;
			dropped = false;
			return selectedScale;
		}
		if (dropped) {
			remaining.scale(0, normalScale * DIP);
			remaining.velocity(0, 0.0F);
			dropped = false;
		}
		HotbarAnimationEngine.animateScale(remaining, 0, selectedScale, seconds, bouncy, stiffness, damping, speed);
		return remaining.scale(0);
	}

	public void reset() {
		loopStart = -1L;
		lastNanos = 0L;
		fall = null;
		fresh = true;
	}
}
