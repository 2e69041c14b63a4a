/*
 * Holds every setting as a static field that the rest of the client reads directly, and moves
 * those values between memory, a JSON file in the loader's config directory and a settings screen.
 * load fills the fields from the file through the chat command's settings table and parser, and
 * save writes the same table back; save is handed both to the command and to the screen.
 * createScreen builds a screen of three option groups, each option wired to getter and setter
 * lambdas over these fields and to a live preview image. openScreen defers building that screen to
 * a later render-thread task.
 */
package derp.immersivehotbar.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import derp.immersivehotbar.config.preview.HotbarScrollPreview;
import derp.immersivehotbar.config.preview.ItemDropPreview;
import derp.immersivehotbar.config.preview.OffhandTransferPreview;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Every setting of the mod, as a public static non-final field that the chat command discovers.
 * The values live in config/immersive-hotbar.json; any other public static non-final field here would
 * become a setting too.
 */
@Environment(EnvType.CLIENT)
public final class ImmersiveHotbarConfig {
	public enum shouldShowBackground {
		ENABLED, DISABLED
	}

	/**
	 * Each initializer is the value in force until load reads the file, and it stays if the file
	 * lacks the key or holds a value the parser refuses.
	 */
	public static boolean smoothHotbarScrolling = false;
	public static float hotbarScrollSpeed = 1.0F;
	public static boolean hotbarScrollWraparound = true;
	public static boolean hotbarScrollBouncy = false;
	public static boolean hotbarScrollSquashStretch = false;
	public static boolean hotbarScrollDirectionalTilt = true;
	public static float hotbarScrollTiltIntensity = 12.0F;
	public static float selectedItemSize = 1.2F;
	public static float bouncyStiffness = 0.3F;
	public static float bouncyDamping = 0.2F;
	public static boolean shouldItemGrowWhenSelected = true;
	public static boolean durabilityAnimates = true;
	public static boolean toolAnimates = false;
	public static boolean weaponAnimates = false;
	public static boolean bouncyAnimation = false;
	public static boolean foodAnimates = true;
	public static boolean toolsIgnoreBounce = false;
	public static boolean weaponsIgnoreBounce = false;
	public static boolean textScales = true;
	/**
	 * RGBA components; alpha 127 of 255 makes the selection colour about half opaque.
	 */
	public static Color hotbarSelectionColor = new Color(255, 255, 255, 127);
	public static boolean lowDurabilityGlow = false;
	public static boolean immersiveToolTip = true;
	public static boolean tooltipYOffsetEnabled = false;
	/**
	 * An int is a Number, so save writes this and the other int and float settings as JSON
	 * numbers, while booleans stay JSON booleans.
	 */
	public static int tooltipYOffset = 52;
	public static boolean tooltipAnimateOnItemChange = true;
	public static boolean tooltipAnimateOnEmptySlot = true;
	public static float tooltipPopScale = 1.2F;
	public static float tooltipAnimationSpeed = 8.0F;
	public static float tooltipShrinkSpeed = 10.0F;
	public static float tooltipMinimumFadeScale = 0.0F;
	public static boolean animateOverlayMessages = true;
	public static boolean scaleTooltipOffset = true;
	public static float durabilityGlowThreshold = 0.8F;
	public static shouldShowBackground showBackground = shouldShowBackground.DISABLED;
	public static float animationIntensity = 0.5F;
	public static float nonSelectedItemSize = 1.0F;
	public static float shrinkAnimationSpeed = 2.5F;
	public static float animationSpeed = 0.1F;
	public static boolean hotbarItemAnimationsEnabled = true;
	public static boolean vanillaItemBobbing = false;
	public static boolean pickupAnimationsEnabled = true;
	public static boolean itemDropAnimationEnabled = false;
	public static boolean useAnimationsEnabled = true;
	public static boolean shrinkOutOnEmptyEnabled = true;
	public static boolean offhandAnimationsEnabled = true;
	public static boolean selectorScaleEnabled = true;
	public static boolean animatedXpBar = true;
	public static boolean xpTextPulseEnabled = true;
	public static float xpBarSpeed = 1.0F;
	public static boolean xpGlowEnabled = true;
	public static Color xpGlowColor = new Color(0xFF, 0xFF, 0x55, 255);
	public static float xpGlowFadeSpeed = 0.04F;
	public static float xpGlowBoostOnGain = 0.35F;
	public static int glowTailPx = 18;
	public static int glowTailStrips = 6;
	public static boolean xpLevelUpParticlesEnabled = true;
	public static Color xpLevelUpParticleColor = new Color(0xFF, 0xFF, 0x55, 255);
	public static int xpLevelUpParticleLevels = 5;
	public static boolean xpBarPulseEnabled = true;
	public static int xpBarPulseLevels = 1;
	public static Color xpBarPulseColor = new Color(0xFF, 0xFF, 0x55, 255);
	public static boolean xpGlowClampTail = true;
	public static float xpTextPulseScale = 2.0F;
	public static float xpTextPulseSpeed = 1.5F;
	public static float xpTextPulseReturnSpeed = 0.1F;
	public static int xpLevelUpParticleAmount = 25;
	public static float xpLevelUpParticleSize = 2.5F;
	public static float xpBarPulseSpeed = 0.08F;
	public static float xpBarPulseSize = 8.0F;
	public static int xpBarPulseLines = 3;

	/**
	 * Only static members; no instance is ever made.
	 */
	private ImmersiveHotbarConfig() {
	}

	/**
	 * The path is resolved again on each call, so load and save always use the loader's current
	 * config directory.
	 */
	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("immersive-hotbar.json");
	}

	/**
	 * Values are read with the command's own parser, so a hand-edited value that the command would
	 * refuse, such as one out of range, keeps its default instead.
	 */
	public static void load() {
		// With no file yet, every field keeps its initializer; the first save creates the file.
		if (!Files.exists(file())) {
			return;
		}
		JsonObject json;
		try {
			// A read failure, malformed JSON, or a top level that is not an object
			// (getAsJsonObject throws IllegalStateException) abandons the whole load and leaves
			// every field as it was.
			json = JsonParser.parseString(Files.readString(file(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException | JsonParseException | IllegalStateException e) {
			return;
		}
		// Only names in the command's SETTINGS map are read; other keys in the file are ignored,
		// and missing ones leave their field unchanged.
		for (Map.Entry<String, Field> setting : ImmersiveHotbarConfigCommand.SETTINGS.entrySet()) {
			JsonElement value = json.get(setting.getKey());
			// Objects, arrays and JSON null are skipped; getAsString turns a primitive number or
			// boolean into text, so 1.2 becomes "1.2" and every type goes through the same parser.
			if (value != null && value.isJsonPrimitive()) {
				try {
					// set with a null receiver writes the static field; an
					// IllegalArgumentException, from the parser or from a type mismatch in set,
					// skips only this setting, so the rest still load.
					setting.getValue().set(null, ImmersiveHotbarConfigCommand.parse(setting.getValue(), value.getAsString()));
				} catch (IllegalAccessException | IllegalArgumentException ignored) {
				}
			}
		}
	}

	/**
	 * Throws on failure, so the command can put the previous value back. Colours and enums are
	 * written the way the command shows them, #RRGGBBAA and the constant's name.
	 */
	public static void save() {
		// A fresh object, so the file ends up holding exactly the SETTINGS entries and drops any
		// other keys it had.
		JsonObject json = new JsonObject();
		try {
			for (Map.Entry<String, Field> setting : ImmersiveHotbarConfigCommand.SETTINGS.entrySet()) {
				// Static fields, so get takes a null receiver.
				Object value = setting.getValue().get(null);
				// Booleans and numbers keep their JSON types; anything else, the colours and the
				// enum, is stored as the command's text for the current value, which load parses
				// back.
				json.add(setting.getKey(), value instanceof Boolean bool ? new JsonPrimitive(bool)
					: value instanceof Number number ? new JsonPrimitive(number)
					: new JsonPrimitive(ImmersiveHotbarConfigCommand.currentValue(setting.getValue())));
			}
			// Creates the config directory if it is missing; an existing one is left as is.
			Files.createDirectories(file().getParent());
			// Writes the whole file in one call with default options, replacing any earlier
			// contents; pretty printing puts one setting per line.
			Files.writeString(file(), new GsonBuilder().setPrettyPrinting().create().toJson(json), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Unchecked, so save still fits a no-argument method reference such as the one handed
			// to the screen builder.
			throw new UncheckedIOException(e);
		} catch (IllegalAccessException e) {
			// A field that cannot be read is reported as an illegal state rather than as an I/O
			// failure.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A command typed in chat runs before the chat screen closes, and closing it would replace a
	 * screen opened at once, so the screen is opened on the next pass of the render thread.
	 */
	public static void openScreen() {
		class_310 client = class_310.method_1551();
		// The parent, client.field_1755, is read when the task runs rather than when the command
		// runs.
		client.method_18858(() -> client.method_1507(createScreen(client.field_1755)));
	}

	/**
	 * Each group's preview is the custom image of all its options, and reads the pending values of
	 * the options set in its fields. The item previews share the item-size options.
	 */
	public static class_437 createScreen(class_437 parent) {
		// The preview is handed to each option as its image and then keeps that option in a field,
		// so the preview and its options refer to each other.
		HotbarScrollPreview scroll = new HotbarScrollPreview();
		scroll.enabled = toggle("smoothHotbarScrolling", scroll, () -> smoothHotbarScrolling, value -> smoothHotbarScrolling = value);
		scroll.speed = slider("hotbarScrollSpeed", scroll, () -> hotbarScrollSpeed, value -> hotbarScrollSpeed = value);
		scroll.wrap = toggle("hotbarScrollWraparound", scroll, () -> hotbarScrollWraparound, value -> hotbarScrollWraparound = value);
		scroll.bouncy = toggle("hotbarScrollBouncy", scroll, () -> hotbarScrollBouncy, value -> hotbarScrollBouncy = value);
		scroll.squash = toggle("hotbarScrollSquashStretch", scroll, () -> hotbarScrollSquashStretch, value -> hotbarScrollSquashStretch = value);
		scroll.directionalTilt = toggle("hotbarScrollDirectionalTilt", scroll, () -> hotbarScrollDirectionalTilt, value -> hotbarScrollDirectionalTilt = value);
		scroll.intensity = slider("hotbarScrollTiltIntensity", scroll, () -> hotbarScrollTiltIntensity, value -> hotbarScrollTiltIntensity = value);

		// The item group's five options share one ItemDropPreview image.
		ItemDropPreview drop = new ItemDropPreview();
		drop.masterEnabled = toggle("hotbarItemAnimationsEnabled", drop, () -> hotbarItemAnimationsEnabled, value -> hotbarItemAnimationsEnabled = value);
		drop.shouldGrow = toggle("shouldItemGrowWhenSelected", drop, () -> shouldItemGrowWhenSelected, value -> shouldItemGrowWhenSelected = value);
		drop.selectedSize = slider("selectedItemSize", drop, () -> selectedItemSize, value -> selectedItemSize = value);
		drop.unselectedSize = slider("nonSelectedItemSize", drop, () -> nonSelectedItemSize, value -> nonSelectedItemSize = value);
		drop.enabled = toggle("itemDropAnimationEnabled", drop, () -> itemDropAnimationEnabled, value -> itemDropAnimationEnabled = value);

		OffhandTransferPreview offhand = new OffhandTransferPreview();
		// The same Option objects, not copies, so a change to an item-size option reaches both
		// previews even though it appears only in the items group.
		offhand.masterEnabled = drop.masterEnabled;
		offhand.shouldGrow = drop.shouldGrow;
		offhand.selectedSize = drop.selectedSize;
		offhand.unselectedSize = drop.unselectedSize;
		// Its only option of its own; the offhand group lists just this one.
		offhand.enabled = toggle("offhandAnimationsEnabled", offhand, () -> offhandAnimationsEnabled, value -> offhandAnimationsEnabled = value);

		// One category holding three groups, each listing its options in the order given; the
		// screen's save callback is save, which writes the static fields to the file.
		return YetAnotherConfigLib.createBuilder()
			.title(class_2561.method_43471("immersivehotbar.config.title"))
			.category(ConfigCategory.createBuilder()
				.name(class_2561.method_43471("immersivehotbar.config.category.hotbar"))
				.group(OptionGroup.createBuilder().name(class_2561.method_43471("immersivehotbar.config.group.scrolling"))
					.option(scroll.enabled).option(scroll.speed).option(scroll.wrap).option(scroll.bouncy)
					.option(scroll.squash).option(scroll.directionalTilt).option(scroll.intensity).build())
				.group(OptionGroup.createBuilder().name(class_2561.method_43471("immersivehotbar.config.group.items"))
					.option(drop.masterEnabled).option(drop.shouldGrow).option(drop.selectedSize)
					.option(drop.unselectedSize).option(drop.enabled).build())
				.group(OptionGroup.createBuilder().name(class_2561.method_43471("immersivehotbar.config.group.offhand"))
					.option(offhand.enabled).build())
				.build())
			.save(ImmersiveHotbarConfig::save)
			.build()
			.generateScreen(parent);
	}

	private static Option<Boolean> toggle(String name, ImageRenderer preview, Supplier<Boolean> getter, Consumer<Boolean> setter) {
		return option(name, preview, getter, setter, TickBoxControllerBuilder::create);
	}

	/** The slider spans the same range that the command enforces. */
	private static Option<Float> slider(String name, ImageRenderer preview, Supplier<Float> getter, Consumer<Float> setter) {
		// range gives the bounds as {min, max}; with a step of 0.05, a range of 0 to 1 offers 21
		// positions.
		double[] range = ImmersiveHotbarConfigCommand.range(name);
		return option(name, preview, getter, setter, option -> FloatSliderControllerBuilder.create(option)
			.range((float) range[0], (float) range[1]).step(0.05F));
	}

	/** Names, descriptions and defaults come from the command's tables, so both always agree. */
	@SuppressWarnings("unchecked")
	private static <T> Option<T> option(String name, ImageRenderer preview, Supplier<T> getter, Consumer<T> setter,
										Function<Option<T>, ControllerBuilder<T>> controller) {
		String key = ImmersiveHotbarConfigCommand.LANGUAGE_KEYS.get(name);
		return Option.<T>createBuilder()
			.name(class_2561.method_43471(key))
			.description(OptionDescription.createBuilder()
				.text(class_2561.method_43471(key + ".desc"))
				.customImage(CompletableFuture.completedFuture(Optional.of(preview)))
				.build())
			.binding((T) ImmersiveHotbarConfigCommand.DEFAULTS.get(name), getter, setter)
			.controller(controller)
			.build();
	}
}
