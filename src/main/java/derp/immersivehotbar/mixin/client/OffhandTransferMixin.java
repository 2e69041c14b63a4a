/*
 * Animates moving an item between a hotbar slot and the offhand by shifting hud draws vertically
 * with offsets from OffhandTransferController. Offhand frame sprites and the offhand item move by
 * offhandOffset, and the destination slot's item moves by arrivalOffset. While dropping, the
 * source slot instead shows the outgoing stack moved by itemOffset. After the hotbar draw ends, a
 * departing offhand frame and item are drawn on top, also following itemOffset. The controller is
 * advanced by the hotbar wrapper before the original draw, so the offsets read here are from the
 * current frame.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.OffhandTransferController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class OffhandTransferMixin {
	@WrapOperation(method = "method_1759", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"))
	private void immersiveHotbar$moveOffhandFrame(class_332 context, @Coerce Object pipeline, class_2960 texture, int x, int y, int width, int height, Operation<Void> original) {
		// Only sprites whose path starts with hud/hotbar_offhand_ move. Every other sprite still
		// goes through a push, a zero translate and a pop.
		float offset = texture.method_12832().startsWith("hud/hotbar_offhand_") ? OffhandTransferController.hud().offhandOffset() : 0.0F;
		context.method_51448().pushMatrix();
		try {
			context.method_51448().translate(0.0F, offset);
			original.call(context, pipeline, texture, x, y, width, height);
		} finally {
			context.method_51448().popMatrix();
		}
	}

	@WrapMethod(method = "method_1762")
	private void immersiveHotbar$moveOffhandItem(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed, Operation<Void> original) {
		OffhandTransferController transfer = OffhandTransferController.hud();
		int center = class_310.method_1551().method_22683().method_4486() / 2;
		// Recovers the slot index from the item x, since slot n is drawn at center - 88 + 20n. For
		// example, x = center - 28 gives slot 3. The range and modulo checks reject x values that
		// are not hotbar slots, such as the offhand positions; integer division alone would map
		// them to wrong slots.
		int slot = (x - center + 88) / 20;
		boolean source = x >= center - 88 && x <= center + 72 && (x - center + 88) % 20 == 0 && transfer.isSource(slot);
		if (source && transfer.dropping()) {
			// The slot is drawn with the empty stack so the real item does not show in place. The
			// outgoing stack and its overlay are then drawn at the same spot, shifted by
			// itemOffset.
			original.call(context, x, y, tickCounter, player, class_1799.field_8037, seed);
			context.method_51448().pushMatrix();
			try {
				context.method_51448().translate(0.0F, transfer.itemOffset());
				context.method_51423(player, transfer.outgoing(), x, y, seed);
				context.method_51431(class_310.method_1551().field_1772, transfer.outgoing(), x, y);
			} finally {
				context.method_51448().popMatrix();
			}
			return;
		}

		// Offhand item sits at center - 117 (left) or center + 101 (right)
		float offset = (x == center - 117 || x == center + 101) ? transfer.offhandOffset() : (transfer.isDestination(slot) && x >= center - 88 && x <= center + 72 && (x - center + 88) % 20 == 0 ? transfer.arrivalOffset() : 0.0F);
		context.method_51448().pushMatrix();
		try {
			context.method_51448().translate(0.0F, offset);
			original.call(context, x, y, tickCounter, player, stack, seed);
		} finally {
			context.method_51448().popMatrix();
		}
	}

	@Inject(method = "method_1759", at = @At("TAIL"))
	private void immersiveHotbar$departOffhand(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		OffhandTransferController transfer = OffhandTransferController.hud();
		// Draws only while dropping with a non-empty departing offhand stack and a player camera.
		if (!transfer.dropping() || transfer.departingOffhand().method_7960() || !(class_310.method_1551().method_1560() instanceof class_1657 player)) {
			return;
		}
		// left selects the left-side frame and item positions, matching the two offhand x values
		// checked in moveOffhandItem.
		boolean left = player.method_6068() == class_1306.field_6183;
		int center = class_310.method_1551().method_22683().method_4486() / 2;
		// The frame is a 29x24 sprite. The item sits inside it at frame top + 4, at the same x
		// values used for the regular offhand item, so the departing copy lines up with it before
		// moving.
		int frameX = left ? center - 120 : center + 91;
		int frameY = class_310.method_1551().method_22683().method_4502() - 23;
		int itemX = left ? center - 117 : center + 101;
		int itemY = frameY + 4;
		context.method_51448().pushMatrix();
		try {
			context.method_51448().translate(0.0F, transfer.itemOffset());
			context.method_52706(class_10799.field_56883, class_2960.method_60656(left ? "hud/hotbar_offhand_left" : "hud/hotbar_offhand_right"), frameX, frameY, 29, 24);
			context.method_51423(player, transfer.departingOffhand(), itemX, itemY, 0);
			context.method_51431(class_310.method_1551().field_1772, transfer.departingOffhand(), itemX, itemY);
		} finally {
			context.method_51448().popMatrix();
		}
	}

}
