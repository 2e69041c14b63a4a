package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The selection frame's x in hotbar units, slot n at n × 20. Nine slots span 180 units, so 180 is
 * slot 0 again: a wrapping move runs through positions between 160 and 180, where the HUD draws the
 * frame leaving on one side and entering on the other.
 */
@Environment(EnvType.CLIENT)
public final class HotbarScrollAnimation {
	private static final HotbarScrollAnimation HUD = new HotbarScrollAnimation();
	private static final float SPAN = 180.0F;

	private int slot = -1;
	private float position;
	private float target;
	private float velocity;
	private boolean wrapping;
	private long lastNanos;

	public static HotbarScrollAnimation hud() {
		return HUD;
	}

	/**
	 * Smooth off, or on the first frame, the frame sits on the selected slot. A move starts on the
	 * frame that sees the new slot and advances from the next one on the real clock; after a pause
	 * of over a second it has arrived.
	 */
	public float update(int selected, boolean smooth, boolean wrap, boolean bouncy, float speed, HotbarScrollInput.Motion motion, long nowNanos) {
		float seconds = (nowNanos - lastNanos) / 1_000_000_000.0F;
		lastNanos = nowNanos;
		if (!smooth || slot < 0) {
			settle(selected);
			return position;
		}
		if (selected != slot) {
			retarget(selected, wrap, motion);
		} else if (seconds > 1.0F) {
			settle(selected);
		} else if (bouncy) {
			spring(seconds, 14.0F * speed);
		} else {
			ease(seconds, 20.0F * speed);
		}
		// Past 180 the frame has crossed the edge and is back over slot 0.
		if (position >= SPAN && target >= SPAN) {
			position -= SPAN;
			target -= SPAN;
		}
		if (Math.abs(target - position) < 0.05F && Math.abs(velocity) < 2.0F) {
			settle(selected);
		}
		return position;
	}

	/**
	 * With wraparound and the wheel's direction known, the frame goes the wheel's way round. A move
	 * back across the left edge is shifted by 180 so that it too runs through the band above 160.
	 */
	private void retarget(int selected, boolean wrap, HotbarScrollInput.Motion motion) {
		if (wrap && motion != null && motion.to() == selected) {
			int steps = motion.direction() > 0 ? Math.floorMod(selected - slot, 9) : -Math.floorMod(slot - selected, 9);
			target += steps * 20.0F;
			if (target < 0.0F) {
				target += SPAN;
				position += SPAN;
			}
			wrapping = target >= SPAN || position > 160.0F;
		} else {
			if (position > 170.0F) {
				position -= SPAN;
			}
			target = selected * 20.0F;
			wrapping = false;
		}
		slot = selected;
	}

	private void ease(float seconds, float rate) {
		float next = target + (position - target) * (float) Math.exp(-rate * seconds);
		velocity = seconds > 0.0F ? (next - position) / seconds : 0.0F;
		position = next;
	}

	/** Under-damped, so the frame passes the slot and swings back; stepped finely to stay stable. */
	private void spring(float seconds, float omega) {
		int steps = (int) Math.ceil(seconds * 240.0F);
		float step = steps == 0 ? 0.0F : seconds / steps;
		for (int i = 0; i < steps; i++) {
			velocity += (omega * omega * (target - position) - 0.7F * omega * velocity) * step;
			position += velocity * step;
		}
	}

	private void settle(int selected) {
		slot = selected;
		position = target = selected * 20.0F;
		velocity = 0.0F;
		wrapping = false;
	}

	public boolean isWrapping() {
		return wrapping;
	}

	/** 1 at rest, wider the faster the frame moves, up to 1.4. */
	public float stretchScale(boolean enabled) {
		return enabled ? 1.0F + Math.min(0.4F, Math.abs(velocity) / 1000.0F) : 1.0F;
	}

	/** Degrees, leaning the way the frame moves, at most intensity either way. */
	public float itemTilt(boolean enabled, float intensity) {
		return enabled ? Math.max(-intensity, Math.min(intensity, velocity / 400.0F * intensity)) : 0.0F;
	}

	/** The next update starts again from the selected slot. */
	public void reset() {
		slot = -1;
		velocity = 0.0F;
		wrapping = false;
	}
}
