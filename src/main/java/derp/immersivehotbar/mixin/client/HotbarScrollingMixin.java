/*
 * Animates the hotbar selection highlight by wrapping the hud's hotbar draw and the selection
 * sprite draw inside it. Before each hotbar draw, the drop and offhand-transfer controllers are
 * advanced with the camera player and the current nanoTime. The original draw then runs through
 * SmoothScrollingCompat. Inside that draw, only the hotbar_selection sprite is intercepted: a
 * shared HotbarScrollAnimation turns the selected slot into a pixel position, and the sprite is
 * translated and squashed or stretched. When the highlight wraps past the last slot it is drawn
 * twice under a scissor clip.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarDropController;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.animation.hotbar.OffhandTransferController;
import derp.immersivehotbar.compat.SmoothScrollingCompat;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Environment(EnvType.CLIENT)
@Mixin(value = class_329.class, priority = 900)
public abstract class HotbarScrollingMixin {
	/**
	 * Both controllers get null when the camera entity is not a player. Each one's enable flag is
	 * the global item-animation switch combined with its own feature switch. The original hotbar
	 * draw is handed over as a callback, so SmoothScrollingCompat decides how it runs.
	 */
	@WrapMethod(method = "method_1759")
	private void immersiveHotbar$arbitrateHotbar(class_332 context, class_9779 tickCounter, Operation<Void> original) {
		HotbarDropController.hud().update(class_310.method_1551().method_1560() instanceof class_1657 player ? player : null, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.itemDropAnimationEnabled, System.nanoTime());
		OffhandTransferController.hud().update(class_310.method_1551().method_1560() instanceof class_1657 player ? player : null, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.offhandAnimationsEnabled, System.nanoTime());
		SmoothScrollingCompat.renderHotbar(ImmersiveHotbarConfig.smoothHotbarScrolling, () -> original.call(context, tickCounter));
	}

	@Unique
	private final HotbarScrollAnimation immersiveHotbar$scroll = HotbarScrollAnimation.hud();
	@Unique
	private class_1657 immersiveHotbar$cameraPlayer;

	@WrapOperation(method = "method_1759", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"))
	private void immersiveHotbar$slideSelection(class_332 context, @Coerce Object pipeline, class_2960 texture, int x, int y, int width, int height, Operation<Void> original) {
		// Every other sprite drawn through the same call passes through unchanged.
		if (!texture.equals(class_2960.method_60656("hud/hotbar_selection"))) {
			original.call(context, pipeline, texture, x, y, width, height);
			return;
		}
		if (!(class_310.method_1551().method_1560() instanceof class_1657 player)) {
			this.immersiveHotbar$scroll.reset();
			this.immersiveHotbar$cameraPlayer = null;
			original.call(context, pipeline, texture, x, y, width, height);
			return;
		}
		// Resetting here stops the highlight from animating from a stale position left by the
		// previous camera player.
		if (this.immersiveHotbar$cameraPlayer != player) {
			this.immersiveHotbar$scroll.reset();
			this.immersiveHotbar$cameraPlayer = player;
		}
		int selected = player.method_31548().method_67532();
		// The position is in pixels, with slot n resting at n * 20. For example, if selected is 3
		// and the position is 70, the offset is 10, so the highlight is drawn 10 pixels right of
		// slot 3.
		float position = this.immersiveHotbar$scroll.update(selected, ImmersiveHotbarConfig.smoothHotbarScrolling, ImmersiveHotbarConfig.hotbarScrollWraparound, ImmersiveHotbarConfig.hotbarScrollBouncy, ImmersiveHotbarConfig.hotbarScrollSpeed, HotbarScrollInput.consume(player.method_31548()), System.nanoTime());
		boolean clipWrap = ImmersiveHotbarConfig.smoothHotbarScrolling && ImmersiveHotbarConfig.hotbarScrollWraparound && this.immersiveHotbar$scroll.isWrapping();
		// A position above 160 (slot 8 at 20 pixels per slot) means the highlight is leaving the
		// right end during a wraparound.
		boolean crossingEdge = clipWrap && position > 160.0F;
		float stretch = this.immersiveHotbar$scroll.stretchScale(ImmersiveHotbarConfig.smoothHotbarScrolling && ImmersiveHotbarConfig.hotbarScrollSquashStretch);
		float scaledWidth = width * stretch;
		float wrapDistance = 160.0F + scaledWidth;
		float offset = position - selected * 20.0F;
		if (crossingEdge) {
			// For example, position 170 gives progress 0.5; with width 24 and stretch 1 the offset
			// becomes 160 + 12 - selected * 20. Scaling by scaledWidth instead of 20 lets the
			// sprite slide fully out of the clip.
			float progress = (position - 160.0F) / 20.0F;
			offset = 160.0F + progress * scaledWidth - selected * 20.0F;
		}
		// While wrapping, clip the selector to the hotbar bounds
		if (clipWrap) {
			// left is slot 0's x. The 184-pixel-wide clip spans the hotbar, so any part of the
			// highlight past either end is hidden.
			int left = x - selected * 20;
			context.method_44379(left, y, left + 184, y + height + 1);
		}
		// The finally block pops the matrix and ends the scissor even if a draw throws, so later
		// hud draws keep the normal transform and no clip.
		context.method_51448().pushMatrix();
		try {
			context.method_51448().translate(offset, 0.0F);
			this.immersiveHotbar$drawSelection(context, pipeline, texture, x, y, width, height, stretch, original);
			// Past the right edge, draw a second copy entering from the left
			if (crossingEdge) {
				// The second copy is shifted left by 160 + scaledWidth, so it enters at the left
				// edge by the same amount the first copy has left on the right.
				context.method_51448().translate(-wrapDistance, 0.0F);
				this.immersiveHotbar$drawSelection(context, pipeline, texture, x, y, width, height, stretch, original);
			}
		} finally {
			context.method_51448().popMatrix();
			if (clipWrap) {
				context.method_44380();
			}
		}
	}

	@Unique
	private void immersiveHotbar$drawSelection(class_332 context, Object pipeline, class_2960 texture, int x, int y, int width, int height, float stretch, Operation<Void> original) {
		context.method_51448().pushMatrix();
		try {
			float centerX = x + width / 2.0F;
			float centerY = y + height / 2.0F;
			context.method_51448().translate(centerX, centerY);
			context.method_51448().scale(stretch, 1.0F / stretch);
			context.method_51448().translate(-centerX, -centerY);
			if (SmoothScrollingCompat.ownsSelector(ImmersiveHotbarConfig.smoothHotbarScrolling)) {
				context.method_52706(class_10799.field_56883, texture, x, y, width, height);
			} else {
				original.call(context, pipeline, texture, x, y, width, height);
			}
		} finally {
			context.method_51448().popMatrix();
		}
	}
}
