package derp.immersivehotbar.animation.hotbar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The settings preview's loop: the item in slot 4 moves to the offhand and back, with the HUD's
 * exchange motion and a rest at each end.
 */
@Environment(EnvType.CLIENT)
public final class OffhandTransferDemo {
	private static final long REST_NANOS = 800_000_000L;

	private final OffhandTransferController.Transfer transfer = new OffhandTransferController.Transfer();
	private long restStart = -1L;
	private boolean inOffhand;

	public void update(boolean enabled, long nowNanos) {
		if (!enabled) {
			reset();
			return;
		}
		boolean moving = transfer.active();
		transfer.advance(nowNanos);
		if (restStart < 0L || moving && !transfer.active()) {
			restStart = nowNanos;
		} else if (!transfer.active() && nowNanos - restStart >= REST_NANOS) {
			inOffhand = !inOffhand;
			transfer.start(nowNanos);
		}
	}

	/** While dropping, the side being left shows; after that, the side arrived at. */
	private boolean showsOffhand() {
		return transfer.dropping() != inOffhand;
	}

	private float offset() {
		return transfer.dropping() ? transfer.itemOffset() : transfer.arrivalOffset();
	}

	public boolean mainVisible() {
		return !showsOffhand();
	}

	public float mainOffset() {
		return offset();
	}

	public boolean offhandVisible() {
		return showsOffhand();
	}

	public float offhandOffset() {
		return offset();
	}

	public void reset() {
		transfer.stop();
		restStart = -1L;
		inOffhand = false;
	}
}
