package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Notices the swap-hands exchange of the selected stack and the offhand stack: both outgoing stacks
 * drop out of view, then the arriving ones rise into place.
 */
@Environment(EnvType.CLIENT)
public final class OffhandTransferController {
	private static final OffhandTransferController HUD = new OffhandTransferController();

	/** The two phases of an exchange, with the offsets below a stack's place. */
	public static final class Transfer {
		/** Far enough to take a hotbar item or the offhand frame below the window. */
		private static final float DISTANCE = 24.0F;
		private static final float DROP_SECONDS = 0.2F;
		private static final float RISE_SECONDS = 0.25F;
		private long startNanos = -1L;
		private float seconds;

		public void start(long nowNanos) {
			startNanos = nowNanos;
			seconds = 0.0F;
		}

		public void stop() {
			startNanos = -1L;
		}

		public void advance(long nowNanos) {
			if (startNanos >= 0L) {
				seconds = (nowNanos - startNanos) / 1_000_000_000.0F;
				if (seconds >= DROP_SECONDS + RISE_SECONDS) {
					stop();
				}
			}
		}

		public boolean active() {
			return startNanos >= 0L;
		}

		public boolean dropping() {
			return active() && seconds < DROP_SECONDS;
		}

		/** How far the outgoing stacks have dropped, speeding up. */
		public float itemOffset() {
			float progress = seconds / DROP_SECONDS;
			return dropping() ? DISTANCE * progress * progress : 0.0F;
		}

		/** How far the arriving stacks still are below their place: all the way while dropping. */
		public float arrivalOffset() {
			if (!active()) {
				return 0.0F;
			}
			float remaining = dropping() ? 1.0F : 1.0F - (seconds - DROP_SECONDS) / RISE_SECONDS;
			return DISTANCE * remaining * remaining;
		}
	}

	private final Transfer transfer = new Transfer();
	private int slot = -1;
	private int transferSlot = -1;
	private class_1799 main = class_1799.field_8037;
	private class_1799 offhand = class_1799.field_8037;
	private class_1799 outgoing = class_1799.field_8037;
	private class_1799 departingOffhand = class_1799.field_8037;

	public static OffhandTransferController hud() {
		return HUD;
	}

	/** An exchange is the selected stack and the offhand stack trading places while the slot stays selected. */
	public void update(class_1657 player, boolean enabled, long nowNanos) {
		if (player == null || !enabled) {
			transfer.stop();
			slot = -1;
			return;
		}
		int selected = player.method_31548().method_67532();
		class_1799 current = player.method_6047();
		class_1799 currentOffhand = player.method_6079();
		if (selected == slot && !class_1799.method_7973(main, offhand)
			&& class_1799.method_7973(current, offhand) && class_1799.method_7973(currentOffhand, main)) {
			outgoing = main;
			departingOffhand = offhand;
			transferSlot = selected;
			transfer.start(nowNanos);
		}
		slot = selected;
		main = current.method_7972();
		offhand = currentOffhand.method_7972();
		transfer.advance(nowNanos);
	}

	public boolean dropping() {
		return transfer.dropping();
	}

	public float itemOffset() {
		return transfer.itemOffset();
	}

	public float arrivalOffset() {
		return transfer.arrivalOffset();
	}

	/** The offhand's new stack and its frame arrive the way the slot's does. */
	public float offhandOffset() {
		return transfer.arrivalOffset();
	}

	public boolean isSource(int slot) {
		return transfer.active() && slot == transferSlot;
	}

	public boolean isDestination(int slot) {
		return transfer.active() && slot == transferSlot;
	}

	public class_1799 outgoing() {
		return outgoing;
	}

	public class_1799 departingOffhand() {
		return departingOffhand;
	}
}
