package derp.immersivehotbar.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Where the hotbar's drawing is shared with another smooth-scrolling mod; none is present here. */
@Environment(EnvType.CLIENT)
public final class SmoothScrollingCompat {
	private SmoothScrollingCompat() {
	}

	/** No other mod takes the hotbar over, so it is always drawn the usual way. */
	public static void renderHotbar(boolean enabled, Runnable draw) {
		draw.run();
	}

	/** With smooth scrolling on, this mod draws the selection frame itself. */
	public static boolean ownsSelector(boolean enabled) {
		return enabled;
	}
}
