package derp.immersivehotbar.animation.hotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Notices stacks dropped from the selected slot by comparing each frame with the last, and keeps
 * each one falling until it has left the hotbar.
 */
@Environment(EnvType.CLIENT)
public final class HotbarDropController {
	private static final HotbarDropController HUD = new HotbarDropController();

	public record Drop(int slot, Fall animation, float scale, class_1799 stack) {
	}

	/** From 0 to the whole distance over its life, eased out so the stack leaves its slot at once. */
	public static final class Fall {
		private static final float SECONDS = 0.35F;
		private final long startNanos;
		private float progress;

		public Fall(long startNanos) {
			this.startNanos = startNanos;
		}

		public void advance(long nowNanos) {
			progress = Math.max(0.0F, Math.min(1.0F, (nowNanos - startNanos) / 1_000_000_000.0F / SECONDS));
		}

		public float offset(float distance) {
			return distance * progress * (2.0F - progress);
		}

		public boolean finished() {
			return progress >= 1.0F;
		}
	}

	private final List<Drop> drops = new ArrayList<>();
	private int slot = -1;
	private class_1799 main = class_1799.field_8037;
	private class_1799 offhand = class_1799.field_8037;

	public static HotbarDropController hud() {
		return HUD;
	}

	/**
	 * The selected stack counts as dropped when it empties or shrinks while the slot stays selected
	 * and the offhand is unchanged (a change there is a swap of hands). What left falls at the size
	 * the selected item is drawn.
	 */
	public void update(class_1657 player, boolean enabled, long nowNanos) {
		if (player == null || !enabled) {
			drops.clear();
			slot = -1;
			return;
		}
		int selected = player.method_31548().method_67532();
		class_1799 current = player.method_6047();
		class_1799 currentOffhand = player.method_6079();
		if (selected == slot && !main.method_7960() && class_1799.method_7973(offhand, currentOffhand)
			&& (current.method_7960() || current.method_7909() == main.method_7909() && current.method_7947() < main.method_7947())) {
			float scale = ImmersiveHotbarConfig.shouldItemGrowWhenSelected ? ImmersiveHotbarConfig.selectedItemSize : ImmersiveHotbarConfig.nonSelectedItemSize;
			drops.add(new Drop(selected, new Fall(nowNanos), scale, main.method_46651(main.method_7947() - current.method_7947())));
		}
		slot = selected;
		main = current.method_7972();
		offhand = currentOffhand.method_7972();
		drops.forEach(drop -> drop.animation().advance(nowNanos));
		drops.removeIf(drop -> drop.animation().finished());
	}

	public List<Drop> drops() {
		return drops;
	}

	/** Nothing in this part of the mod moves a slot, so each drop starts from its slot's own x. */
	public int x(int slot, int fallback) {
		return fallback;
	}

	/** Likewise for y. */
	public int y(int slot, int fallback) {
		return fallback;
	}
}
