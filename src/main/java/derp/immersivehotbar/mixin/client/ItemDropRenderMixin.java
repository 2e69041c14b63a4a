/*
 * After the hotbar finishes drawing, draws on top of it each item that HotbarDropController
 * currently reports as dropping. Each item starts from its slot's position, which the controller
 * may adjust, and is lowered by its own animation and scale. Nothing is drawn when the camera
 * entity is not a player.
 */
package derp.immersivehotbar.mixin.client;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationRenderer;
import derp.immersivehotbar.animation.hotbar.HotbarDropController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class ItemDropRenderMixin {
	@Inject(method = "method_1759", at = @At("TAIL"))
	private void immersiveHotbar$renderDroppedItems(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		if (!(class_310.method_1551().method_1560() instanceof class_1657 player)) {
			return;
		}
		HotbarDropController controller = HotbarDropController.hud();
		int center = class_310.method_1551().method_22683().method_4486() / 2;
		int bottom = class_310.method_1551().method_22683().method_4502();
		for (HotbarDropController.Drop drop : controller.drops()) {
			// The default x for a slot is center - 88 + slot * 20, so slot 0 sits at -88 and slot
			// 8 at +72. The controller receives that default together with the slot and returns
			// the x to use.
			int x = controller.x(drop.slot(), center - 88 + drop.slot() * 20);
			int y = controller.y(drop.slot(), bottom - 19);
			context.method_51448().pushMatrix();
			try {
				// The fall distance is the gap from the item to the screen bottom plus 8, clamped
				// to at least 28. For example, y = bottom - 19 gives 27, which is raised to 28.
				context.method_51448().translate(0.0F, drop.animation().offset(Math.max(28.0F, bottom - y + 8.0F)));
				HotbarAnimationRenderer.withItemScale(context, x, y, drop.scale(), () -> context.method_51423(player, drop.stack(), x, y, 0));
			} finally {
				context.method_51448().popMatrix();
			}
		}
	}
}
