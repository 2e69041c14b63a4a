/*
 * Tests the scroll animation, the drop and offhand controllers, and the drop preview directly.
 * Most checks pass chosen nanosecond times to update, so each one sees a fixed point of an
 * animation. Positions are in pixels, 20 per slot, so slot 8 is 160 and 180 is one slot past it.
 * The controllers compare the player built by player() across updates, and the tests change its
 * inventory between them with swapHands and method_7290.
 */
package derp.immersivehotbar.animation.hotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import derp.immersivehotbar.animation.hotbar.HotbarScrollInput.Motion;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.config.preview.ItemDropPreview;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** The rules of the scroll animation, the drop and offhand controllers, and a preview's pending values. */
class HotbarAnimationRulesTest {
	/**
	 * Nanoseconds per millisecond, because update takes times in nanoseconds.
	 */
	private static final long MS = 1_000_000L;

	/** Frames every 16 ms from start to end; returns the positions seen. */
	private static float[] play(HotbarScrollAnimation animation, int selected, boolean wrap, boolean bouncy, Motion motion, long start, long end) {
		// Takes one sample every 16 ms, counting both ends. From 16 to 600 that is 584/16 = 36.5,
		// truncated to 36, plus 1, giving 37 samples.
		float[] seen = new float[(int) ((end - start) / 16) + 1];
		for (int i = 0; i < seen.length; i++) {
			// The motion goes in only on the first frame, like one wheel event; later frames pass
			// null and only advance.
			seen[i] = animation.update(selected, true, wrap, bouncy, 1.0F, i == 0 ? motion : null, (start + i * 16L) * MS);
		}
		return seen;
	}

	@Test
	void wrappingMovesCrossTheEdgeTheWheelsWayAndSettle() {
		HotbarScrollAnimation animation = new HotbarScrollAnimation();
		// A single frame at time 0 with no motion settles the animation on slot 8 (160) as the
		// starting point.
		play(animation, 8, true, false, null, 0, 0);
		float[] forward = play(animation, 0, true, false, new Motion(8, 0, 1), 16, 600);
		// At 64 ms the forward move from slot 8 to slot 0 is past 160 and heading toward 180, so
		// it leaves over the right edge.
		assertTrue(forward[3] > 160.0F && forward[3] < 180.0F);
		assertEquals(0.0F, forward[forward.length - 1]);
		float[] backward = play(animation, 8, true, false, new Motion(0, 8, -1), 700, 720);
		// Moving backward from 0 to 8, at 716 ms the position is again between 160 and 180, now
		// entering from the right, and isWrapping reports the crossing.
		assertTrue(backward[1] > 160.0F && backward[1] < 180.0F && animation.isWrapping());
		HotbarScrollAnimation plain = new HotbarScrollAnimation();
		play(plain, 8, false, false, null, 0, 0);
		float[] across = play(plain, 0, false, false, new Motion(8, 0, 1), 16, 100);
		// With wrap off, the same move at 32 ms lies inside the bar, between 0 and 160.
		assertTrue(across[2] > 0.0F && across[2] < 160.0F && !plain.isWrapping());
	}

	@Test
	void bounceOvershootsStretchGrowsWhileMovingAndResetJumps() {
		HotbarScrollAnimation animation = new HotbarScrollAnimation();
		play(animation, 0, true, true, null, 0, 0);
		// At rest the stretch scale is exactly 1.
		assertEquals(1.0F, animation.stretchScale(true));
		float[] seen = play(animation, 1, true, true, new Motion(0, 1, 1), 16, 1500);
		float furthest = 0.0F;
		for (float position : seen) {
			furthest = Math.max(furthest, position);
		}
		// Bouncing from slot 0 to slot 1 (20) overshoots past 21, yet ends exactly on 20 by 1500
		// ms.
		assertTrue(furthest > 21.0F && seen[seen.length - 1] == 20.0F);
		play(animation, 2, true, false, new Motion(1, 2, 1), 1600, 1650);
		// 50 ms into this move, stretchScale(true) is above 1 while stretchScale(false) stays 1.
		assertTrue(animation.stretchScale(true) > 1.0F && animation.stretchScale(false) == 1.0F);
		float tilt = animation.itemTilt(true, 12.0F);
		// The tilt is positive and never exceeds the 12 passed in.
		assertTrue(tilt > 0.0F && tilt <= 12.0F);
		animation.reset();
		// After reset, the next update jumps straight to slot 5 (100) with no slide.
		assertEquals(100.0F, animation.update(5, true, true, false, 1.0F, null, 1700 * MS));
	}

	private static class_1657 player() {
		class_1657 player = new class_1657();
		// Slot 0 holds 3 of one item and the offhand holds 5 of another; the assertions below read
		// them as apple and torch.
		player.method_31548().method_5447(0, new class_1799(class_1802.field_8279, 3));
		player.method_31548().method_5447(class_1661.OFFHAND_SLOT, new class_1799(class_1802.field_8810, 5));
		return player;
	}

	@Test
	void dropsAreNoticedFallAndAreForgotten() {
		HotbarDropController drops = new HotbarDropController();
		class_1657 player = player();
		drops.update(player, true, 0);
		player.swapHands();
		drops.update(player, true, 10 * MS);
		assertTrue(drops.drops().isEmpty(), "a swap is not a drop");
		player.swapHands();
		drops.update(player, true, 20 * MS);
		// Drops one item from the selected slot, which the next update notices.
		player.method_7290(false);
		drops.update(player, true, 30 * MS);
		assertEquals(1, drops.drops().size());
		assertEquals("minecraft:apple", drops.drops().get(0).stack().toString());
		drops.update(player, true, 130 * MS);
		float falling = drops.drops().get(0).animation().offset(28.0F);
		// 100 ms after the drop, the item is part way down a 28-pixel fall.
		assertTrue(falling > 0.0F && falling < 28.0F);
		drops.update(player, true, 500 * MS);
		// By 500 ms the drop has finished and is removed from the list.
		assertTrue(drops.drops().isEmpty());
		player.method_7290(false);
		// With the animation disabled, a drop is not recorded.
		drops.update(player, false, 510 * MS);
		assertTrue(drops.drops().isEmpty());
	}

	@Test
	void swapsDropThenRiseThenEnd() {
		OffhandTransferController transfer = new OffhandTransferController();
		class_1657 player = player();
		transfer.update(player, true, 0);
		player.method_7290(false);
		transfer.update(player, true, 10 * MS);
		assertFalse(transfer.isSource(0), "a drop is not a swap");
		player.swapHands();
		transfer.update(player, true, 20 * MS);
		// The swap starts in the drop phase, with the offhand lowered by the full 24.
		assertTrue(transfer.dropping() && transfer.isSource(0) && transfer.offhandOffset() == 24.0F);
		// The outgoing stack is the 2 apples left after the earlier drop, and the departing
		// offhand stack is the 5 torches.
		assertEquals("minecraft:apple x2", transfer.outgoing().toString());
		assertEquals("minecraft:torch x5", transfer.departingOffhand().toString());
		transfer.update(player, true, 120 * MS);
		assertTrue(transfer.itemOffset() > 0.0F);
		transfer.update(player, true, 320 * MS);
		// At 320 ms the drop phase is over, and slot 0 is rising, part way up from 24.
		assertTrue(!transfer.dropping() && transfer.isDestination(0) && transfer.arrivalOffset() > 0.0F && transfer.arrivalOffset() < 24.0F);
		transfer.update(player, true, 520 * MS);
		// At 520 ms every offset is back to 0 and slot 0 is no longer the source.
		assertTrue(!transfer.isSource(0) && transfer.arrivalOffset() == 0.0F && transfer.offhandOffset() == 0.0F);
		player.swapHands();
		transfer.update(player, false, 530 * MS);
		// While disabled, a swap is not tracked.
		assertFalse(transfer.isSource(0));
	}

	@Test
	void previewReadsThePendingValueOverTheSavedOne() throws Exception {
		// The saved value starts false, and the option's binding reads and writes this same static
		// field.
		ImmersiveHotbarConfig.itemDropAnimationEnabled = false;
		ItemDropPreview preview = new ItemDropPreview();
		preview.enabled = Option.<Boolean>createBuilder().name(class_2561.method_43470("drop"))
			.binding(false, () -> ImmersiveHotbarConfig.itemDropAnimationEnabled, value -> ImmersiveHotbarConfig.itemDropAnimationEnabled = value)
			.controller(TickBoxControllerBuilder::create).build();
		// requestSet only makes true pending; the last assertion shows the saved field stays
		// false.
		preview.enabled.requestSet(true);
		// The render that is checked comes 100 ms after this first one, so anything the first
		// render started has time to show.
		preview.render(new class_332(), 0, 0, 233, 0.0F);
		Thread.sleep(100);
		class_332 context = new class_332();
		preview.render(context, 0, 0, 233, 0.0F);
		// Two apple texture draws appear, so the preview uses the pending true rather than the
		// saved false.
		assertEquals(2, context.draws().stream().filter(draw -> draw.what().equals("texture textures/item/apple.png")).count());
		assertFalse(ImmersiveHotbarConfig.itemDropAnimationEnabled);
	}
}
