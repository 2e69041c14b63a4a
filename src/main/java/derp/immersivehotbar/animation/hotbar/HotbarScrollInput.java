package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;

/**
 * Carries a selection change made by the mouse wheel from the game's scroll handling to the next
 * frame, with the wheel's direction: a wrapped scroll from slot 8 to 0 went forward, not back.
 */
@Environment(EnvType.CLIENT)
public final class HotbarScrollInput {
	/** Direction 1 is toward higher slots, -1 toward lower ones. */
	public record Motion(int from, int to, int direction) {
	}

	private static class_1661 inventory;
	private static Motion pending;

	private HotbarScrollInput() {
	}

	/** Several scrolls between two frames add up to one motion from the first slot. */
	public static void record(class_1661 scrolled, int from, int to, int direction) {
		if (scrolled == inventory && pending != null) {
			from = pending.from();
		}
		inventory = scrolled;
		pending = new Motion(from, to, direction);
	}

	/** Hands the recorded motion over once; null when the wheel made no change for this inventory. */
	public static Motion consume(class_1661 scrolled) {
		if (scrolled != inventory) {
			return null;
		}
		Motion motion = pending;
		pending = null;
		return motion;
	}
}
