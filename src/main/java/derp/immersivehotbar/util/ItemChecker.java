package derp.immersivehotbar.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_3489;

/** Tells tools from weapons the way the game does: by item tag, and bows by their item kind. */
@Environment(EnvType.CLIENT)
public final class ItemChecker {
	private ItemChecker() {
	}

	public static boolean isTool(class_1799 stack) {
		return stack.method_31573(class_3489.field_42614) || stack.method_31573(class_3489.field_42612)
			|| stack.method_31573(class_3489.field_42615) || stack.method_31573(class_3489.field_42613);
	}

	public static boolean isWeapon(class_1799 stack) {
		return stack.method_31573(class_3489.field_42611) || stack.method_7909() instanceof class_1811;
	}
}
