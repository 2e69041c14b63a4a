/*
 * Runs the ihconfig command through a Brigadier dispatcher with a test save action, and checks its
 * effect on the static fields of ImmersiveHotbarConfig. The save passed to create either counts
 * calls in saves or throws when failSave is set. That lets a test see both that exactly one save
 * happens and that a failed save leaves the fields unchanged. The settings are static and shared
 * by every test, so setUp first resets them all through the command.
 */
package derp.immersivehotbar.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.Color;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the command's settings rest on: parsing, ranges, rollback on a failed save, reset all. */
class ImmersiveHotbarConfigCommandTest {
	/**
	 * JUnit makes a new instance for each test method by default, so each test gets a fresh
	 * dispatcher.
	 */
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	/**
	 * Holds the messages of the latest run only, because run clears it first.
	 */
	private final List<String> feedback = new ArrayList<>();
	/**
	 * failSave makes the save throw, and saves counts the successful saves since setUp.
	 */
	private boolean failSave;
	private int saves;

	@BeforeEach
	void setUp() {
		dispatcher.register(ImmersiveHotbarConfigCommand.create(() -> {
			if (failSave) {
				throw new IllegalStateException("disk full");
			}
			saves++;
		}, () -> {
		}));
		// Clears values left by earlier tests; saves is zeroed afterwards so this save is not
		// counted.
		run("reset all confirm");
		saves = 0;
	}

	private String run(String command) {
		feedback.clear();
		try {
			// Every command gets the literal ihconfig in front, and the source is a lambda that
			// records each feedback message's string.
			dispatcher.execute("ihconfig " + command, message -> feedback.add(message.getString()));
		} catch (CommandSyntaxException e) {
			// A parse failure also becomes feedback, so callers check one string either way.
			feedback.add(e.getMessage());
		}
		return String.join("\n", feedback);
	}

	@Test
	void valuesParseStrictlyByType() {
		// A boolean is still accepted with spaces around it and in upper case.
		assertTrue(run("set textScales  FALSE ").startsWith("✔"));
		assertTrue(run("set textScales yes").contains("expected true or false"));
		run("set xpGlowColor ff0000");
		// Six hex digits give an opaque colour, and eight add alpha, where 80 hex is 128.
		assertEquals(new Color(255, 0, 0, 255), ImmersiveHotbarConfig.xpGlowColor);
		run("set xpGlowColor #00FF0080");
		assertEquals(new Color(0, 255, 0, 128), ImmersiveHotbarConfig.xpGlowColor);
		assertTrue(run("set xpGlowColor #FF00").contains("expected #RRGGBB or #RRGGBBAA"));
		run("set showBackground enabled");
		assertEquals(ImmersiveHotbarConfig.shouldShowBackground.ENABLED, ImmersiveHotbarConfig.showBackground);
		assertTrue(run("set showBackground sometimes").contains("expected [ENABLED, DISABLED]"));
		run("set tooltipYOffset 60.0");
		// 60.0 is taken as the whole number 60.
		assertEquals(60, ImmersiveHotbarConfig.tooltipYOffset);
		assertTrue(run("set tooltipYOffset 60.5").contains("expected a whole number"));
		assertTrue(run("set glowTailPx NaN").contains("number must be finite"));
		assertTrue(run("set hotbarScrollSpeed fast").contains("expected a number"));
	}

	@Test
	void rangesAreInclusiveAndCheckedBeforeNarrowing() {
		assertTrue(run("set hotbarScrollSpeed 3.0").startsWith("✔"));
		// As a float, 3.0000001 rounds to 3.0F, because floats near 3 are about 2.4e-7 apart. Its
		// refusal therefore shows that the range is checked before narrowing.
		assertEquals("✘ Invalid value for hotbarScrollSpeed: expected 0.25 to 3.0 (range 0.25-3.0)", run("set hotbarScrollSpeed 3.0000001"));
		assertTrue(run("set tooltipYOffset 39").contains("(range 40.0-300.0)"));
		// The refused value left the earlier 3.0 in place.
		assertEquals(3.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
	}

	@Test
	void failedSaveLeavesTheSettingAsItWas() {
		failSave = true;
		assertTrue(run("set hotbarScrollSpeed 2").contains("Could not save the configuration"));
		// The failed set rolled back to the default, 1.0.
		assertEquals(1.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
		ImmersiveHotbarConfig.hotbarScrollSpeed = 2.0F;
		// 2.0 is set directly rather than through the command, so the failing reset and reset all
		// have a non-default value to keep.
		assertTrue(run("reset hotbarScrollSpeed").startsWith("✘ Could not reset hotbarScrollSpeed"));
		assertTrue(run("reset all confirm").startsWith("✘ Could not reset all settings"));
		assertEquals(2.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
	}

	@Test
	void resetAllAsksFirstThenRestoresEveryDefaultWithOneSave() {
		ImmersiveHotbarConfig.hotbarScrollSpeed = 2.0F;
		ImmersiveHotbarConfig.smoothHotbarScrolling = true;
		ImmersiveHotbarConfig.xpGlowColor = Color.RED;
		assertTrue(run("reset all").contains("[Confirm Reset]"));
		assertEquals(2.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
		// Resets all 70 settings, and the count checks for a single save rather than one per
		// setting.
		assertEquals("✔ Reset all 70 settings to defaults.", run("reset all confirm"));
		assertEquals(1, saves);
		assertEquals(1.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
		assertFalse(ImmersiveHotbarConfig.smoothHotbarScrolling);
		// The default glow colour is opaque (255, 255, 85).
		assertEquals(new Color(0xFF, 0xFF, 0x55, 255), ImmersiveHotbarConfig.xpGlowColor);
	}

	@Test
	void configFileRoundTripsAndRefusesWhatTheCommandWould() throws Exception {
		ImmersiveHotbarConfig.xpGlowColor = new Color(1, 2, 3, 4);
		ImmersiveHotbarConfig.showBackground = ImmersiveHotbarConfig.shouldShowBackground.ENABLED;
		// Writes the file; the reset then changes the fields, so load has to restore them from it.
		ImmersiveHotbarConfig.save();
		run("reset all confirm");
		ImmersiveHotbarConfig.load();
		assertEquals(new Color(1, 2, 3, 4), ImmersiveHotbarConfig.xpGlowColor);
		assertEquals(ImmersiveHotbarConfig.shouldShowBackground.ENABLED, ImmersiveHotbarConfig.showBackground);
		// 9 is outside 0.25 to 3.0, so load does not take it and the speed keeps 1.0.
		Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("immersive-hotbar.json"), "{\"hotbarScrollSpeed\": 9}");
		ImmersiveHotbarConfig.load();
		assertEquals(1.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
	}
}
