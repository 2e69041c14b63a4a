/*
 * Scales one draw callback's output about an item's centre.
 */
package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class HotbarAnimationRenderer {
	private HotbarAnimationRenderer() {
	}

	/** Runs draw scaled about the centre of the 16 × 16 item at x, y. */
	public static void withItemScale(class_332 context, int x, int y, float scale, Runnable draw) {
		context.method_51448().pushMatrix();
		try {
			// Moving the centre to the origin, scaling, then moving back keeps x + 8, y + 8 fixed;
			// scale 1.2 on an item at 0, 0 makes it span -1.6 to 17.6.
			context.method_51448().translate(x + 8.0F, y + 8.0F);
			context.method_51448().scale(scale, scale);
			context.method_51448().translate(-x - 8.0F, -y - 8.0F);
			draw.run();
		} finally {
			context.method_51448().popMatrix();
		}
	}
}
