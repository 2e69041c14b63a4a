package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MouseScrollMixin {
	/**
	 * Records each selection change the wheel makes with the wheel's direction, so the sliding frame
	 * goes the same way round. Scrolling down (negative) moves toward higher slots.
	 */
	@WrapOperation(method = "method_1598", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1661;method_61496(I)V"))
	private void immersiveHotbar$recordScroll(class_1661 inventory, int slot, Operation<Void> original, @Local(argsOnly = true, ordinal = 1) double vertical) {
		int from = inventory.method_67532();
		original.call(inventory, slot);
		if (slot != from) {
			HotbarScrollInput.record(inventory, from, slot, vertical < 0.0 ? 1 : -1);
		}
	}
}
