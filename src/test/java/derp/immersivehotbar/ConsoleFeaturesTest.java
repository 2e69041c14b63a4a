/*
 * Drives the console client through ConsoleClient.run with typed lines and checks what it prints:
 * chat replies, or frames of draw lines that frames splits and draws filters. Each test gets a
 * fresh temporary directory, so a setting saved in one test does not reach another. Within a test,
 * every run in the same directory shares one saved config file. Positions come from value: the
 * hotbar rests at x=122 and slots are 20 apart, so the selection frame for slot n is at x=121+20n
 * and an item in slot n is at x=125+20n.
 */
package derp.immersivehotbar;

import static derp.immersivehotbar.ConsoleClient.draws;
import static derp.immersivehotbar.ConsoleClient.frames;
import static derp.immersivehotbar.ConsoleClient.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each feature as a user tries it in the console client, with the mod loaded and its mixins applied. */
class ConsoleFeaturesTest {
	/**
	 * The trailing space stops startsWith from matching longer sprite names that begin with the
	 * same text; x is 141 for slot 1 and 281 for slot 8.
	 */
	private static final String SELECTION = "sprite hud/hotbar_selection ";

	@Test
	void chatCommandAnswersInEnglishAndSaves(@TempDir Path dir) throws Exception {
		// The lines probe error and lenient paths: upper-case HOTBARSCROLLSPEED, the unknown name
		// nope, page 8 of 7 and the unknown command /nope. Each complete line asks for completions
		// of its last word.
		List<String> out = ConsoleClient.run(dir, "/ihconfig help", "/ihconfig list", "/ihconfig list 8",
			"/ihconfig get HOTBARSCROLLSPEED", "/ihconfig get nope", "/ihconfig set hotbarScrollSpeed 2.5",
			"complete /ihconfig set hotbarScr", "complete /ihconfig set textScales ", "/nope", "/ihconfig get textScales");
		for (String expected : List.of("/ihconfig get <setting> View setting", "\uE200Immersive Hotbar Settings 1/7",
			"✘ Page out of range. Valid pages: 1-7", "  How fast the selection frame slides to the new slot.",
			"✘ Unknown setting: nope. Try /ihconfig list", "✔ Saved Hotbar Scroll Speed = 2.5",
			"completions: hotbarScrollBouncy hotbarScrollDirectionalTilt hotbarScrollSpeed hotbarScrollSquashStretch hotbarScrollTiltIntensity hotbarScrollWraparound",
			"completions: true false", "Unknown command at position 0: <--[HERE]", "Text Scales = true")) {
			assertTrue(out.contains(expected), expected);
		}
		// A second JVM in the same directory still sees 2.5, so the set reached the file and not
		// only memory.
		assertTrue(ConsoleClient.run(dir, "/ihconfig get hotbarScrollSpeed").contains("Hotbar Scroll Speed = 2.5"));
	}

	@Test
	void selectionSlidesWrapsStretchesAndBounces(@TempDir Path dir) throws Exception {
		// Indexes count only frame lines: 0 before any scroll, 1 after a scroll with smooth
		// scrolling still off, then 3 mid-slide and 4 settled. Each scroll -1 moves one slot
		// right, and key 9 selects slot 8.
		List<List<String>> frames = frames(ConsoleClient.run(dir, "frame", "scroll -1", "frame",
			"/ihconfig set smoothHotbarScrolling true", "frame", "scroll -1", "wait 30", "frame", "wait 600", "frame",
			"key 9", "wait 600", "scroll -1", "wait 50", "frame", "wait 600", "frame",
			"/ihconfig set hotbarScrollWraparound false", "key 9", "wait 600", "scroll -1", "wait 50", "frame", "wait 600",
			"/ihconfig set hotbarScrollSquashStretch true", "scroll -1", "wait 30", "frame", "wait 600",
			"/ihconfig set hotbarScrollSquashStretch false", "/ihconfig set hotbarScrollBouncy true", "scroll -1",
			"wait 100", "frame", "wait 100", "frame", "wait 100", "frame", "wait 100", "frame", "wait 1500", "frame"));
		// Smooth scrolling is still off here, so the frame jumps straight to slot 1 at x=141.
		assertEquals(141.0F, value(draws(frames.get(1), SELECTION).get(0), "x"));
		float between = value(draws(frames.get(3), SELECTION).get(0), "x");
		// 30 ms into the slide from slot 1 to slot 2, the frame lies strictly between 141 and 161.
		assertTrue(between > 141.0F && between < 161.0F, "between slots 0 and 1: " + between);
		assertEquals(161.0F, value(draws(frames.get(4), SELECTION).get(0), "x"));
		List<String> crossing = draws(frames.get(5), SELECTION);
		// From slot 8 the wheel wraps to slot 0, so 50 ms in the frame is drawn twice: a scissored
		// copy leaving past slot 8 (x>281) and one entering left of slot 0 (x<121).
		assertEquals(2, crossing.size());
		assertTrue(crossing.get(0).endsWith("scissor") && value(crossing.get(0), "x") > 281.0F && value(crossing.get(1), "x") < 121.0F, crossing.toString());
		// Field 2 of a split draw is its x, so this asserts exactly one draw at slot 0's x=121.
		assertEquals(List.of("x=121.0"), draws(frames.get(6), SELECTION).stream().map(d -> d.split(" ")[2]).toList());
		String back = draws(frames.get(7), SELECTION).get(0);
		// With wraparound off, the same move slides back across the bar as one unclipped draw
		// between 121 and 281.
		assertTrue(value(back, "x") > 121.0F && value(back, "x") < 281.0F && !back.endsWith("scissor"), back);
		String stretched = draws(frames.get(8), SELECTION).get(0);
		// While the frame moves with squash and stretch on, it is wider than 24 and shorter than
		// 23.
		assertTrue(value(stretched, "w") > 24.0F && value(stretched, "h") < 23.0F, stretched);
		float furthest = 0.0F;
		// Frames 9 to 12, 100 ms apart, follow the bouncy move from slot 1 to slot 2 (x=161); any
		// x above 162 shows the overshoot.
		for (List<String> frame : frames.subList(9, 13)) {
			furthest = Math.max(furthest, value(draws(frame, SELECTION).get(0), "x"));
		}
		assertTrue(furthest > 162.0F, "passes slot 2: " + furthest);
		// After 1500 ms more, the bounce has settled exactly on slot 2.
		assertEquals(161.0F, value(draws(frames.get(13), SELECTION).get(0), "x"));
	}

	@Test
	void droppedItemsFallOutOfTheirSlot(@TempDir Path dir) throws Exception {
		// Frames 1 and 2 show the sword dropped from slot 0 at 50 and 150 ms, and frame 3 comes
		// after it has gone. Key 5 selects slot 4 (item x=205), where one apple is dropped.
		List<List<String>> frames = frames(ConsoleClient.run(dir, "/ihconfig set itemDropAnimationEnabled true", "frame",
			"drop", "wait 50", "frame", "wait 100", "frame", "wait 600", "frame", "key 5", "frame", "drop", "wait 50", "frame",
			"/ihconfig set itemDropAnimationEnabled false", "frame", "drop", "wait 50", "frame"));
		float first = value(draws(frames.get(1), "item minecraft:diamond_sword").get(0), "y");
		// The dropped sword starts below its rest y of 221 and keeps falling.
		assertTrue(first > 221.0F && value(draws(frames.get(2), "item minecraft:diamond_sword").get(0), "y") > first);
		assertTrue(draws(frames.get(3), "item minecraft:diamond_sword").isEmpty());
		List<String> apples = draws(frames.get(5), "item minecraft:apple");
		assertEquals(2, apples.size());
		// There are two apple draws: the 15 left resting at y=221, and the dropped one below them.
		assertTrue(frames.get(5).contains("count 15 x=205.0 y=221.0 w=16.0 h=16.0") && value(apples.get(1), "y") > 221.0F);
		// With the drop animation off, only the resting stack is drawn.
		assertEquals(List.of("item minecraft:apple x=205.0 y=221.0 w=16.0 h=16.0"), draws(frames.get(7), "item minecraft:apple"));
	}

	@Test
	void swapHandsDropsBothStacksThenRaisesThem(@TempDir Path dir) throws Exception {
		List<List<String>> frames = frames(ConsoleClient.run(dir, "frame", "swap", "frame", "wait 100", "frame", "wait 150",
			"frame", "wait 600", "frame", "/ihconfig set offhandAnimationsEnabled false", "swap", "frame",
			"/ihconfig set offhandAnimationsEnabled true", "key 7", "frame", "swap", "wait 600", "key 1", "frame", "swap", "frame"));
		List<String> dropping = frames.get(2);
		// While dropping, both items and the offhand frame sprite sit below their rest y, which is
		// 221 for the items and 217 for the sprite.
		assertTrue(value(draws(dropping, "item minecraft:diamond_sword x=125.0").get(0), "y") > 221.0F);
		assertTrue(value(draws(dropping, "item minecraft:torch x=96.0").get(0), "y") > 221.0F);
		assertTrue(value(draws(dropping, "sprite hud/hotbar_offhand_left").get(1), "y") > 217.0F);
		float rising = value(draws(frames.get(3), "item minecraft:torch x=125.0").get(0), "y");
		// Rising back into slot 0, the torch is between rest and 24 below it (245).
		assertTrue(rising > 221.0F && rising < 245.0F, "rising: " + rising);
		assertTrue(frames.get(4).containsAll(List.of("item minecraft:torch x=125.0 y=221.0 w=16.0 h=16.0",
			"item minecraft:diamond_sword x=96.0 y=221.0 w=16.0 h=16.0", "sprite hud/hotbar_offhand_left x=93.0 y=217.0 w=29.0 h=24.0")));
		// With offhand animations off, the swap back shows its result in the very next frame.
		assertTrue(frames.get(5).containsAll(List.of("item minecraft:diamond_sword x=125.0 y=221.0 w=16.0 h=16.0",
			"item minecraft:torch x=96.0 y=221.0 w=16.0 h=16.0")));
		List<String> emptyOffhand = frames.get(8);
		// After the last swap, the only offhand sprite is 24 below its rest of 217, while the
		// sword is still drawn at rest in slot 0.
		assertEquals(List.of("sprite hud/hotbar_offhand_left x=93.0 y=241.0 w=29.0 h=24.0"), draws(emptyOffhand, "sprite hud/hotbar_offhand"));
		assertTrue(emptyOffhand.contains("item minecraft:diamond_sword x=125.0 y=221.0 w=16.0 h=16.0"));
	}

	@Test
	void settingsScreenPreviewsPendingValuesAndSaves(@TempDir Path dir) throws Exception {
		// Frame 1 comes 700 ms after frame 0, and frame 2 comes after a pending value that has not
		// yet been saved.
		List<String> out = ConsoleClient.run(dir, "/ihconfig", "frame", "wait 700", "frame",
			"pending itemDropAnimationEnabled true", "wait 100", "frame", "/ihconfig get itemDropAnimationEnabled", "save",
			"/ihconfig get itemDropAnimationEnabled", "close", "frame");
		List<List<String>> frames = frames(out);
		// Three hotbar backgrounds are drawn while the settings screen is open.
		assertEquals(3, draws(frames.get(0), "sprite hud/hotbar ").size());
		assertTrue(value(draws(frames.get(1), SELECTION).get(0), "x") > value(draws(frames.get(0), SELECTION).get(0), "x"));
		// No apple is drawn in the y band from 66 to 110 before the pending drop setting, and one
		// is after it, so the preview follows the pending value.
		assertTrue(draws(frames.get(1), "texture textures/item/apple.png").stream().noneMatch(d -> value(d, "y") > 66.0F && value(d, "y") < 110.0F));
		assertTrue(draws(frames.get(2), "texture textures/item/apple.png").stream().anyMatch(d -> value(d, "y") > 66.0F && value(d, "y") < 110.0F));
		// get reports false before save and true after it, so a pending value stays unsaved until
		// save.
		assertTrue(out.indexOf("Item Drop Animation = false") < out.indexOf("saved") && out.contains("Item Drop Animation = true"));
		assertTrue(Files.readString(dir.resolve("config/immersive-hotbar.json")).contains("\"itemDropAnimationEnabled\": true"));
		// After close, the in-game hotbar is back at its rest position.
		assertTrue(frames.get(3).contains("sprite hud/hotbar x=122.0 y=218.0 w=182.0 h=22.0"));
	}
}
