/*
 * Exposes the public static, non-final boolean, float, int, Color and enum fields of
 * ImmersiveHotbarConfig through a client-side "/ihconfig" chat command with help, list, get, set
 * and reset subcommands. The fields are found once by reflection into SETTINGS, sorted by name.
 * find resolves the name a player typed, parse turns the text into the field's type and checks it
 * against range(), and set and reset write the static field directly. After writing, they run the
 * save Runnable passed to create and put the old values back if it throws. DEFAULTS and
 * LANGUAGE_KEYS are keyed by the exact field name, so renaming a config field means updating both
 * maps.
 */
package derp.immersivehotbar.config;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

/**
 * Client chat-command interface for {@link ImmersiveHotbarConfig}.
 *
 * <p>Fields are discovered by reflection so public static, non-final
 * boolean/float/int/Color/enum settings are exposed automatically. The field
 * name is the internal ID used by commands. Display labels and descriptions
 * are sourced from language keys.</p>
 */
@Environment(EnvType.CLIENT)
public final class ImmersiveHotbarConfigCommand {
	/**
	 * Built during class initialisation. The LinkedHashMap keeps the alphabetical order from
	 * discoverSettings, and list paging, name suggestions and resetAll all walk it in that order.
	 */
	static final Map<String, Field> SETTINGS = discoverSettings();
	/**
	 * Number of setting lines per list page. For example, with 23 settings list computes (23 + 9)
	 * / 10 = 3 pages, and page 3 shows entries 20 to 22.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Keyed by the exact field name; resetOne refuses a setting with no entry here, and resetAll
	 * refuses to change anything if any discovered field lacks one. Each value goes through
	 * Field.set, which unboxes and may widen but cannot narrow. A Float stored for an int field
	 * would therefore fail at reset time, so the literal type must match the field. Map.ofEntries
	 * also throws during class initialisation if a key appears twice.
	 */
	static final Map<String, Object> DEFAULTS = Map.ofEntries(
		Map.entry("smoothHotbarScrolling", false),
		Map.entry("hotbarScrollSpeed", 1.0F),
		Map.entry("hotbarScrollWraparound", true),
		Map.entry("hotbarScrollBouncy", false),
		Map.entry("hotbarScrollSquashStretch", false),
		Map.entry("hotbarScrollDirectionalTilt", true),
		Map.entry("hotbarScrollTiltIntensity", 12.0F),
		Map.entry("selectedItemSize", 1.2F),
		Map.entry("bouncyStiffness", 0.3F),
		Map.entry("bouncyDamping", 0.2F),
		Map.entry("shouldItemGrowWhenSelected", true),
		Map.entry("durabilityAnimates", true),
		Map.entry("toolAnimates", false),
		Map.entry("weaponAnimates", false),
		Map.entry("bouncyAnimation", false),
		Map.entry("foodAnimates", true),
		Map.entry("toolsIgnoreBounce", false),
		Map.entry("weaponsIgnoreBounce", false),
		Map.entry("textScales", true),
		Map.entry("hotbarSelectionColor", new Color(255, 255, 255, 127)),
		Map.entry("lowDurabilityGlow", false),
		Map.entry("immersiveToolTip", true),
		Map.entry("tooltipYOffsetEnabled", false),
		Map.entry("tooltipYOffset", 52),
		Map.entry("tooltipAnimateOnItemChange", true),
		Map.entry("tooltipAnimateOnEmptySlot", true),
		Map.entry("tooltipPopScale", 1.2F),
		Map.entry("tooltipAnimationSpeed", 8.0F),
		Map.entry("tooltipShrinkSpeed", 10.0F),
		Map.entry("tooltipMinimumFadeScale", 0.0F),
		Map.entry("animateOverlayMessages", true),
		Map.entry("scaleTooltipOffset", true),
		Map.entry("durabilityGlowThreshold", 0.8F),
		Map.entry("showBackground", ImmersiveHotbarConfig.shouldShowBackground.DISABLED),
		Map.entry("animationIntensity", 0.5F),
		Map.entry("nonSelectedItemSize", 1.0F),
		Map.entry("shrinkAnimationSpeed", 2.5F),
		Map.entry("animationSpeed", 0.1F),
		Map.entry("hotbarItemAnimationsEnabled", true),
		Map.entry("vanillaItemBobbing", false),
		Map.entry("pickupAnimationsEnabled", true),
		Map.entry("itemDropAnimationEnabled", false),
		Map.entry("useAnimationsEnabled", true),
		Map.entry("shrinkOutOnEmptyEnabled", true),
		Map.entry("offhandAnimationsEnabled", true),
		Map.entry("selectorScaleEnabled", true),
		Map.entry("animatedXpBar", true),
		Map.entry("xpTextPulseEnabled", true),
		Map.entry("xpBarSpeed", 1.0F),
		Map.entry("xpGlowEnabled", true),
		Map.entry("xpGlowColor", new Color(0xFF, 0xFF, 0x55, 255)),
		Map.entry("xpGlowFadeSpeed", 0.04F),
		Map.entry("xpGlowBoostOnGain", 0.35F),
		Map.entry("glowTailPx", 18),
		Map.entry("glowTailStrips", 6),
		Map.entry("xpLevelUpParticlesEnabled", true),
		Map.entry("xpLevelUpParticleColor", new Color(0xFF, 0xFF, 0x55, 255)),
		Map.entry("xpLevelUpParticleLevels", 5),
		Map.entry("xpBarPulseEnabled", true),
		Map.entry("xpBarPulseLevels", 1),
		Map.entry("xpBarPulseColor", new Color(0xFF, 0xFF, 0x55, 255)),
		Map.entry("xpGlowClampTail", true),
		Map.entry("xpTextPulseScale", 2.0F),
		Map.entry("xpTextPulseSpeed", 1.5F),
		Map.entry("xpTextPulseReturnSpeed", 0.1F),
		Map.entry("xpLevelUpParticleAmount", 25),
		Map.entry("xpLevelUpParticleSize", 2.5F),
		Map.entry("xpBarPulseSpeed", 0.08F),
		Map.entry("xpBarPulseSize", 8.0F),
		Map.entry("xpBarPulseLines", 3)
	);

	/**
	 * Created once and shared by every icon() call instead of being rebuilt per message.
	 */
	private static final class_2960 ICON_FONT = class_2960.method_60655("immersive-hotbar", "icons");

	/**
	 * Returns a fresh component on each call, so heading can append it without sharing state
	 * between messages.
	 */
	private static class_5250 icon() {
		return class_2561.method_43470("\uE200").method_27694(style -> style.method_27704(new class_11719.class_11721(ICON_FONT)));
	}

	/**
	 * Starts from an empty component and appends the icon and then the title. Callers can keep
	 * appending, as list does when it adds the page counter.
	 */
	private static class_5250 heading() {
		return class_2561.method_43473()
			.method_10852(icon())
			.method_10852(class_2561.method_43470("Immersive Hotbar ").method_27695(class_124.field_1065, class_124.field_1067));
	}

	/** Display labels and descriptions use language keys. */
	static final Map<String, String> LANGUAGE_KEYS = Map.ofEntries(
		Map.entry("hotbarScrollDirectionalTilt", "immersivehotbar.option.hotbar_scroll_directional_tilt"),
		Map.entry("hotbarScrollTiltIntensity", "immersivehotbar.option.hotbar_scroll_tilt_intensity"),
		Map.entry("smoothHotbarScrolling", "immersivehotbar.option.smooth_hotbar_scrolling"),
		Map.entry("hotbarScrollSpeed", "immersivehotbar.option.hotbar_scroll_speed"),
		Map.entry("hotbarScrollWraparound", "immersivehotbar.option.hotbar_scroll_wraparound"),
		Map.entry("hotbarScrollBouncy", "immersivehotbar.option.hotbar_scroll_bouncy"),
		Map.entry("hotbarScrollSquashStretch", "immersivehotbar.option.hotbar_scroll_squash_stretch"),
		Map.entry("shouldItemGrowWhenSelected", "immersivehotbar.option.should_grow"),
		Map.entry("selectedItemSize", "immersivehotbar.option.selected_scale"),
		Map.entry("nonSelectedItemSize", "immersivehotbar.option.unselected_scale"),
		Map.entry("textScales", "immersivehotbar.option.text_scaling"),
		Map.entry("hotbarItemAnimationsEnabled", "immersivehotbar.option.hotbar_item_animations_enabled"),
		Map.entry("vanillaItemBobbing", "immersivehotbar.option.disable_hotbar_item_bobbing"),
		Map.entry("pickupAnimationsEnabled", "immersivehotbar.option.pickup_animations_enabled"),
		Map.entry("itemDropAnimationEnabled", "immersivehotbar.option.item_drop_animation"),
		Map.entry("useAnimationsEnabled", "immersivehotbar.option.use_animations_enabled"),
		Map.entry("shrinkOutOnEmptyEnabled", "immersivehotbar.option.shrink_out_on_empty_enabled"),
		Map.entry("offhandAnimationsEnabled", "immersivehotbar.option.offhand_animations_enabled"),
		Map.entry("selectorScaleEnabled", "immersivehotbar.option.selector_scale_enabled"),
		Map.entry("bouncyAnimation", "immersivehotbar.option.bouncy_animation"),
		Map.entry("bouncyStiffness", "immersivehotbar.option.bounce_stiffness"),
		Map.entry("bouncyDamping", "immersivehotbar.option.bounce_damping"),
		Map.entry("toolsIgnoreBounce", "immersivehotbar.option.tools_ignore_bounce"),
		Map.entry("weaponsIgnoreBounce", "immersivehotbar.option.weapons_ignore_bounce"),
		Map.entry("toolAnimates", "immersivehotbar.option.tool_animates"),
		Map.entry("weaponAnimates", "immersivehotbar.option.weapon_animates"),
		Map.entry("durabilityAnimates", "immersivehotbar.option.durability_animates"),
		Map.entry("foodAnimates", "immersivehotbar.option.food_animates"),
		Map.entry("animationIntensity", "immersivehotbar.option.pop_scale"),
		Map.entry("animationSpeed", "immersivehotbar.option.animation_smoothness"),
		Map.entry("shrinkAnimationSpeed", "immersivehotbar.option.shrink_speed"),
		Map.entry("showBackground", "immersivehotbar.option.show_background"),
		Map.entry("hotbarSelectionColor", "immersivehotbar.option.selection_color"),
		Map.entry("animatedXpBar", "immersivehotbar.option.animated_xp_bar"),
		Map.entry("xpBarSpeed", "immersivehotbar.option.xp_bar_speed"),
		Map.entry("lowDurabilityGlow", "immersivehotbar.option.durability_glow"),
		Map.entry("durabilityGlowThreshold", "immersivehotbar.option.glow_threshold"),
		Map.entry("xpGlowEnabled", "immersivehotbar.option.xp_glow_enabled"),
		Map.entry("xpTextPulseEnabled", "immersivehotbar.option.xp_text_pulse"),
		Map.entry("xpGlowColor", "immersivehotbar.option.xp_glow_color"),
		Map.entry("xpGlowFadeSpeed", "immersivehotbar.option.xp_glow_fade_speed"),
		Map.entry("xpTextPulseScale", "immersivehotbar.option.xp_text_pulse_scale"),
		Map.entry("xpTextPulseSpeed", "immersivehotbar.option.xp_text_pulse_speed"),
		Map.entry("xpTextPulseReturnSpeed", "immersivehotbar.option.xp_text_pulse_return_speed"),
		Map.entry("xpGlowClampTail", "immersivehotbar.option.xp_glow_clamp_tail"),
		Map.entry("xpLevelUpParticleAmount", "immersivehotbar.option.xp_levelup_particles_amount"),
		Map.entry("xpBarPulseLines", "immersivehotbar.option.xp_bar_pulse_lines"),
		Map.entry("xpLevelUpParticleSize", "immersivehotbar.option.xp_levelup_particles_size"),
		Map.entry("xpBarPulseSpeed", "immersivehotbar.option.xp_bar_pulse_speed"),
		Map.entry("xpBarPulseSize", "immersivehotbar.option.xp_bar_pulse_size"),
		Map.entry("xpGlowBoostOnGain", "immersivehotbar.option.xp_glow_boost_on_gain"),
		Map.entry("glowTailPx", "immersivehotbar.option.xp_glow_tail_px"),
		Map.entry("glowTailStrips", "immersivehotbar.option.xp_glow_tail_strips"),
		Map.entry("xpBarPulseEnabled", "immersivehotbar.option.xp_bar_pulse"),
		Map.entry("xpBarPulseLevels", "immersivehotbar.option.xp_bar_pulse_every"),
		Map.entry("xpBarPulseColor", "immersivehotbar.option.xp_bar_pulse_color"),
		Map.entry("xpLevelUpParticlesEnabled", "immersivehotbar.option.xp_levelup_particles"),
		Map.entry("xpLevelUpParticleColor", "immersivehotbar.option.xp_levelup_particles_color"),
		Map.entry("xpLevelUpParticleLevels", "immersivehotbar.option.xp_levelup_particles_every"),
		Map.entry("immersiveToolTip", "immersivehotbar.option.tooltip_animation"),
		Map.entry("tooltipAnimateOnItemChange", "immersivehotbar.option.tooltip_item_change"),
		Map.entry("tooltipAnimateOnEmptySlot", "immersivehotbar.option.tooltip_empty_slot"),
		Map.entry("tooltipPopScale", "immersivehotbar.option.tooltip_pop_scale"),
		Map.entry("tooltipAnimationSpeed", "immersivehotbar.option.tooltip_animation_speed"),
		Map.entry("tooltipShrinkSpeed", "immersivehotbar.option.tooltip_shrink_speed"),
		Map.entry("tooltipMinimumFadeScale", "immersivehotbar.option.tooltip_minimum_scale"),
		Map.entry("tooltipYOffsetEnabled", "immersivehotbar.option.tooltip_y_offset_toggle"),
		Map.entry("tooltipYOffset", "immersivehotbar.option.tooltip_y_offset"),
		Map.entry("scaleTooltipOffset", "immersivehotbar.option.scale_tooltip_offset"),
		Map.entry("animateOverlayMessages", "immersivehotbar.option.animate_overlay_messages")
	);

	/**
	 * Falls back to the raw field name when no language key exists, so a newly added config field
	 * still shows up in list and get under its internal ID.
	 */
	private static class_2561 label(Field field) {
		String key = LANGUAGE_KEYS.get(field.getName());
		return key == null ? class_2561.method_43470(field.getName()) : class_2561.method_43471(key);
	}

	/**
	 * Uses the key plus ".desc" when a language key exists, and a fixed English sentence
	 * otherwise.
	 */
	private static class_2561 description(Field field) {
		String key = LANGUAGE_KEYS.get(field.getName());
		if (key == null) {
			return class_2561.method_43470("No description available.");
		}
		// This one setting's description takes the current value as an argument, for example "5",
		// so the text can include it; every other key is used without arguments.
		if (field.getName().equals("xpLevelUpParticleLevels")) {
			return class_2561.method_43469(key + ".desc", currentValue(field));
		}
		return class_2561.method_43471(key + ".desc");
	}

	/**
	 * Holds only static members, so no instances are created.
	 */
	private ImmersiveHotbarConfigCommand() {
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> create(Runnable save, Runnable openScreen) {
		// Builds the command tree without registering it; the caller registers it and supplies
		// save, run after each successful change, and openScreen, run for a bare "/ihconfig". The
		// page argument is declared with a minimum of 1, so list only has to check the upper
		// bound. The value argument is greedy and takes the rest of the line, and set trims it.
		// Each handler returns 1 on success and 0 after sending an error line.
		return ClientCommandManager.literal("ihconfig")
			.executes(ctx -> {
				// Opening the screen is delegated entirely to the caller's Runnable, and the
				// command always reports success.
				openScreen.run();
				return 1;
			})
			.then(ClientCommandManager.literal("help").executes(ImmersiveHotbarConfigCommand::help))
			.then(ClientCommandManager.literal("list")
				.executes(ctx -> list(ctx, 1))
				.then(ClientCommandManager.argument("page", IntegerArgumentType.integer(1))
					.executes(ctx -> list(ctx, IntegerArgumentType.getInteger(ctx, "page")))))
			.then(ClientCommandManager.literal("get")
				.then(ClientCommandManager.argument("setting", StringArgumentType.word())
					.suggests((ctx, builder) -> suggestSettings(builder))
					.executes(ctx -> get(ctx, StringArgumentType.getString(ctx, "setting")))))
			.then(ClientCommandManager.literal("set")
				.then(ClientCommandManager.argument("setting", StringArgumentType.word())
					.suggests((ctx, builder) -> suggestSettings(builder))
					.then(ClientCommandManager.argument("value", StringArgumentType.greedyString())
						.suggests(ImmersiveHotbarConfigCommand::suggestValues)
						.executes(ctx -> set(ctx, StringArgumentType.getString(ctx, "setting"), StringArgumentType.getString(ctx, "value"), save)))))
			.then(ClientCommandManager.literal("reset")
				.then(ClientCommandManager.literal("all")
					.executes(ImmersiveHotbarConfigCommand::resetAllPrompt)
					.then(ClientCommandManager.literal("confirm").executes(ctx -> resetAll(ctx, save))))
				.then(ClientCommandManager.argument("setting", StringArgumentType.word())
					.suggests((ctx, builder) -> suggestSettings(builder))
					.executes(ctx -> resetOne(ctx, StringArgumentType.getString(ctx, "setting"), save))));
	}

	/**
	 * getDeclaredFields returns fields in no guaranteed order, so they are sorted by name first.
	 * That makes the list pages and suggestion order stable between runs.
	 */
	private static Map<String, Field> discoverSettings() {
		Field[] fields = ImmersiveHotbarConfig.class.getDeclaredFields();
		Arrays.sort(fields, Comparator.comparing(Field::getName));

		Map<String, Field> map = new LinkedHashMap<>();
		for (Field field : fields) {
			// Only public fields are taken, so Field.get and Field.set work without setAccessible.
			// Final fields are skipped because Field.set on a static final field throws
			// IllegalAccessException. Other types, such as String or double, never become commands
			// because parse has no branch for them.
			int m = field.getModifiers();
			Class<?> type = field.getType();
			if (Modifier.isPublic(m) && Modifier.isStatic(m) && !Modifier.isFinal(m)
				&& (type == boolean.class || type == float.class || type == int.class
				|| type == Color.class || type.isEnum())) {
				map.put(field.getName(), field);
			}
		}
		return map;
	}

	/**
	 * Tries an exact match first, then the first case-insensitive match in alphabetical order. For
	 * example, "SELECTEDITEMSIZE" resolves to selectedItemSize. Returns null when nothing matches,
	 * and every caller turns that into an "Unknown setting" error.
	 */
	private static Field find(String name) {
		Field exact = SETTINGS.get(name);
		if (exact != null) {
			return exact;
		}
		for (Map.Entry<String, Field> entry : SETTINGS.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(name)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * Compares prefixes case-insensitively against the canonical names and suggests the canonical
	 * spelling, so an empty argument lists every setting.
	 */
	private static CompletableFuture<Suggestions> suggestSettings(SuggestionsBuilder builder) {
		String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String key : SETTINGS.keySet()) {
			if (key.toLowerCase(Locale.ROOT).startsWith(remaining)) {
				builder.suggest(key);
			}
		}
		return builder.buildFuture();
	}

	/**
	 * Looks up the setting already typed on the line. An unknown setting, or a numeric setting,
	 * produces no suggestions.
	 */
	private static CompletableFuture<Suggestions> suggestValues(CommandContext<FabricClientCommandSource> ctx,
																 SuggestionsBuilder builder) {
		Field field = find(StringArgumentType.getString(ctx, "setting"));
		if (field != null) {
			Class<?> type = field.getType();
			String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
			// Booleans and enum names are offered only when they start with the lowercased input.
			// Enum constants are suggested by their declared name, which parse matches
			// case-insensitively.
			if (type == boolean.class) {
				for (String candidate : new String[]{"true", "false"}) {
					if (candidate.startsWith(remaining)) {
						builder.suggest(candidate);
					}
				}
			} else if (type.isEnum()) {
				for (Object candidate : type.getEnumConstants()) {
					String name = ((Enum<?>) candidate).name();
					if (name.toLowerCase(Locale.ROOT).startsWith(remaining)) {
						builder.suggest(name);
					}
				}
			} else if (type == Color.class && "#RRGGBB".toLowerCase(Locale.ROOT).startsWith(remaining)) {
				builder.suggest("#RRGGBB");
			}
		}
		return builder.buildFuture();
	}

	/**
	 * Sends one line per subcommand between two empty lines and always returns 1. Its text should
	 * be kept in line with the tree built in create.
	 */
	private static int help(CommandContext<FabricClientCommandSource> ctx) {
		reply(ctx, class_2561.method_43473());
		reply(ctx, heading());
		reply(ctx, class_2561.method_43470("/ihconfig ").method_27692(class_124.field_1075)
			.method_10852(class_2561.method_43470("Open configuration screen").method_27692(class_124.field_1080)));
		reply(ctx, class_2561.method_43470("/ihconfig list [page] ").method_27692(class_124.field_1075)
			.method_10852(class_2561.method_43470("Browse settings (hover for details, click to edit)").method_27692(class_124.field_1080)));
		reply(ctx, class_2561.method_43470("/ihconfig get <setting> ").method_27692(class_124.field_1075)
			.method_10852(class_2561.method_43470("View setting").method_27692(class_124.field_1080)));
		reply(ctx, class_2561.method_43470("/ihconfig set <setting> <value> ").method_27692(class_124.field_1075)
			.method_10852(class_2561.method_43470("Change and save").method_27692(class_124.field_1080)));
		reply(ctx, class_2561.method_43470("/ihconfig reset <setting> ").method_27692(class_124.field_1075)
			.method_10852(class_2561.method_43470("Restore a setting's default").method_27692(class_124.field_1080)));
		reply(ctx, class_2561.method_43470("/ihconfig reset all ").method_27692(class_124.field_1075)
			.method_10852(class_2561.method_43470("Restore all defaults (requires confirmation)").method_27692(class_124.field_1080)));
		reply(ctx, class_2561.method_43470("Colors: #RRGGBB or #RRGGBBAA (alpha last)").method_27692(class_124.field_1063));
		reply(ctx, class_2561.method_43473());
		return 1;
	}

	private static int list(CommandContext<FabricClientCommandSource> ctx, int page) {
		// Ceiling division of the setting count by PAGE_SIZE. Math.max keeps at least one page, so
		// "/ihconfig list" still prints a header when SETTINGS is empty.
		int pages = Math.max(1, (SETTINGS.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		if (page > pages) {
			error(ctx, "Page out of range. Valid pages: 1-" + pages);
			return 0;
		}
		reply(ctx, class_2561.method_43473());
		reply(ctx, heading().method_10852(class_2561.method_43470("Settings " + page + "/" + pages).method_27692(class_124.field_1054)));
		reply(ctx, class_2561.method_43473());
		// Zero-based index of the first entry on the requested page; for example, page 2 starts at
		// entry 10.
		int from = (page - 1) * PAGE_SIZE;
		int index = 0;
		// Walks every setting and prints only those inside the page window, because the map offers
		// no indexed access.
		for (Field field : SETTINGS.values()) {
			if (index >= from && index < from + PAGE_SIZE) {
				reply(ctx, settingLine(field));
			}
			index++;
		}
		// The Previous link appears only after page 1 and the Next link only before the last page.
		// The separator appears only when both links are present. With one page, the whole
		// navigation row and its blank line are left out.
		class_5250 navigation = class_2561.method_43473();
		if (page > 1) {
			navigation.method_10852(pageLink("« Previous", page - 1));
		}
		if (page > 1 && page < pages) {
			navigation.method_10852(class_2561.method_43470("  |  ").method_27692(class_124.field_1063));
		}
		if (page < pages) {
			navigation.method_10852(pageLink("Next »", page + 1));
		}
		if (page > 1 || page < pages) {
			reply(ctx, class_2561.method_43473());
			reply(ctx, navigation);
		}
		return 1;
	}

	/**
	 * Wraps the text in brackets and attaches a "/ihconfig list <page>" command string and a "Go
	 * to page" hover line for the target page.
	 */
	private static class_5250 pageLink(String text, int page) {
		return class_2561.method_43470("[" + text + "]").method_27694(style -> style.method_10977(class_124.field_1065).method_10982(true)
			.method_10958(new class_2558.class_10609("/ihconfig list " + page))
			.method_10949(new class_2568.class_10613(class_2561.method_43470("Go to page " + page).method_27692(class_124.field_1080))));
	}

	/**
	 * Prints the same line as list, then the internal key, the description and the range. The trim
	 * drops the leading space that rangeHint adds for use inside error messages.
	 */
	private static int get(CommandContext<FabricClientCommandSource> ctx, String name) {
		Field field = find(name);
		if (field == null) {
			error(ctx, "Unknown setting: " + name + ". Try /ihconfig list");
			return 0;
		}
		reply(ctx, settingLine(field));
		reply(ctx, class_2561.method_43470("  Key: ").method_27692(class_124.field_1063)
			.method_10852(class_2561.method_43470(field.getName()).method_27695(class_124.field_1080, class_124.field_1067)));
		reply(ctx, class_2561.method_43470("  ").method_10852(description(field).method_27661().method_27692(class_124.field_1080)));
		String range = rangeHint(field);
		if (!range.isEmpty()) {
			reply(ctx, class_2561.method_43470("  " + range.trim()).method_27692(class_124.field_1063));
		}
		return 1;
	}

	/**
	 * Runs parse before touching the field, so bad input leaves the config unchanged. If save
	 * throws, the previous value is written back and the wrapped exception reaches the outer
	 * catch. The player then sees "Invalid value for <key>: Could not save the configuration"
	 * followed by any range hint.
	 */
	private static int set(CommandContext<FabricClientCommandSource> ctx, String name, String input, Runnable save) {
		Field field = find(name);
		if (field == null) {
			error(ctx, "Unknown setting: " + name + ". Try /ihconfig list");
			return 0;
		}
		try {
			// Leading and trailing spaces from the greedy argument are removed, so "set textScales
			// true " is accepted.
			Object next = parse(field, input.trim());
			Object previous = field.get(null);
			// parse returns a boxed value of the field's own type, so this assignment only
			// unboxes.
			field.set(null, next);
			try {
				save.run();
			} catch (RuntimeException failure) {
				field.set(null, previous);
				throw new IllegalStateException("Could not save the configuration", failure);
			}
			reply(ctx, class_2561.method_43470("✔ Saved ").method_27692(class_124.field_1060)
				.method_10852(settingLine(field)));
			return 1;
		} catch (RuntimeException | IllegalAccessException ex) {
			error(ctx, "Invalid value for " + field.getName() + ": " + ex.getMessage() + rangeHint(field));
			return 0;
		}
	}

	/**
	 * Looks up the default by the resolved field's canonical name, so case-insensitive input such
	 * as "reset TEXTSCALES" still finds its entry. After restoring the previous value on a save
	 * failure, the original exception is rethrown and reported by the outer catch.
	 */
	private static int resetOne(CommandContext<FabricClientCommandSource> ctx, String name, Runnable save) {
		Field field = find(name);
		if (field == null) {
			error(ctx, "Unknown setting: " + name + ". Try /ihconfig list");
			return 0;
		}
		Object defaultValue = DEFAULTS.get(field.getName());
		if (defaultValue == null) {
			error(ctx, "No registered default for " + field.getName());
			return 0;
		}
		try {
			Object previous = field.get(null);
			field.set(null, defaultValue);
			try {
				save.run();
			} catch (RuntimeException failure) {
				field.set(null, previous);
				throw failure;
			}
			reply(ctx, class_2561.method_43470("✔ Reset to default: ").method_27692(class_124.field_1060)
				.method_10852(settingLine(field)));
			return 1;
		} catch (IllegalAccessException | RuntimeException ex) {
			error(ctx, "Could not reset " + field.getName() + ": " + ex.getMessage());
			return 0;
		}
	}

	/**
	 * Only sends a prompt carrying the "/ihconfig reset all confirm" command string. Nothing
	 * changes until that confirm literal is run, which calls resetAll.
	 */
	private static int resetAllPrompt(CommandContext<FabricClientCommandSource> ctx) {
		reply(ctx, class_2561.method_43470("Reset all Immersive Hotbar settings to defaults? ").method_27692(class_124.field_1054)
			.method_10852(class_2561.method_43470("[Confirm Reset]").method_27694(style -> style.method_10977(class_124.field_1061).method_10982(true)
				.method_10958(new class_2558.class_10609("/ihconfig reset all confirm"))
				.method_10949(new class_2568.class_10613(class_2561.method_43470("Reset and save every setting"))))));
		return 1;
	}

	/**
	 * Works in two passes. The first pass checks that every setting has a default and records its
	 * current value, returning before any write if one is missing. The second pass writes all the
	 * defaults, and save runs once at the end. Any exception in the writes or in save restores the
	 * recorded values.
	 */
	private static int resetAll(CommandContext<FabricClientCommandSource> ctx, Runnable save) {
		Map<Field, Object> previous = new LinkedHashMap<>();
		try {
			for (Field field : SETTINGS.values()) {
				if (!DEFAULTS.containsKey(field.getName())) {
					error(ctx, "Missing default for " + field.getName() + ". No settings changed.");
					return 0;
				}
				previous.put(field, field.get(null));
			}
			for (Field field : SETTINGS.values()) {
				field.set(null, DEFAULTS.get(field.getName()));
			}
			save.run();
			reply(ctx, class_2561.method_43470("✔ Reset all " + SETTINGS.size() + " settings to defaults.")
				.method_27692(class_124.field_1060));
			return 1;
		} catch (IllegalAccessException | RuntimeException ex) {
			// Roll back every value captured before the failure
			for (Map.Entry<Field, Object> entry : previous.entrySet()) {
				// An individual restore failure is ignored so that the remaining entries are still
				// put back.
				try {
					entry.getKey().set(null, entry.getValue());
				} catch (IllegalAccessException ignored) {
				}
			}
			error(ctx, "Could not reset all settings: " + ex.getMessage());
			return 0;
		}
	}

	/**
	 * Converts trimmed text into a boxed value of the field's type and throws
	 * IllegalArgumentException with a short reason on any bad input. It is shared by set and
	 * available to other classes in the package.
	 */
	static Object parse(Field field, String raw) {
		Class<?> type = field.getType();
		// Stricter than Boolean.parseBoolean on its own, which would quietly turn "yes" into
		// false; only "true" or "false" in any case is accepted.
		if (type == boolean.class) {
			if (!raw.equalsIgnoreCase("true") && !raw.equalsIgnoreCase("false")) {
				throw new IllegalArgumentException("expected true or false");
			}
			return Boolean.parseBoolean(raw);
		}

		// The "#" is optional and there must be six or eight hex digits, with alpha last and 0xFF
		// when it is omitted. For example, "#FF000080" gives r=255, g=0, b=0, a=128, and "ffffff"
		// gives opaque white.
		if (type == Color.class) {
			String hex = raw.startsWith("#") ? raw.substring(1) : raw;
			if (!hex.matches("(?i)[0-9a-f]{6}([0-9a-f]{2})?")) {
				throw new IllegalArgumentException("expected #RRGGBB or #RRGGBBAA");
			}
			int r = Integer.parseInt(hex.substring(0, 2), 16);
			int g = Integer.parseInt(hex.substring(2, 4), 16);
			int b = Integer.parseInt(hex.substring(4, 6), 16);
			int a = hex.length() == 8 ? Integer.parseInt(hex.substring(6, 8), 16) : 0xFF;
			return new Color(r, g, b, a);
		}

		// Matches constant names case-insensitively. The error lists the constants through
		// Arrays.toString, which uses each constant's toString.
		if (type.isEnum()) {
			for (Object value : type.getEnumConstants()) {
				if (((Enum<?>) value).name().equalsIgnoreCase(raw)) {
					return value;
				}
			}
			throw new IllegalArgumentException("expected " + Arrays.toString(type.getEnumConstants()));
		}

		// Both int and float go through a double first, so they share one range check; "1e2" is
		// read as 100. Double.parseDouble accepts "NaN" and "Infinity", hence the finiteness test.
		// The IllegalArgumentExceptions thrown here are not NumberFormatExceptions, so they pass
		// the catch below unchanged.
		try {
			double number = Double.parseDouble(raw);
			if (!Double.isFinite(number)) {
				throw new IllegalArgumentException("number must be finite");
			}
			// The range is checked before the whole-number test. For glowTailStrips, for example,
			// "2.5" passes the 1 to 16 bound and is then rejected as not whole, while "12.0"
			// becomes 12.
			double[] range = range(field.getName());
			if (range != null && (number < range[0] || number > range[1])) {
				throw new IllegalArgumentException("expected " + range[0] + " to " + range[1]);
			}
			if (type == int.class) {
				if (number != Math.rint(number) || number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
					throw new IllegalArgumentException("expected a whole number");
				}
				return (int) number;
			}
			// A float setting with no range can still receive a double too large for a float, such
			// as 1e39. The narrowing cast turns that into infinity, which is rejected here.
			if (type == float.class) {
				float value = (float) number;
				if (!Float.isFinite(value)) {
					throw new IllegalArgumentException("number is too large");
				}
				return value;
			}
		} catch (NumberFormatException ex) {
			throw new IllegalArgumentException("expected a number");
		}

		// Reached only for a field type not handled above; discoverSettings never admits such a
		// field.
		throw new IllegalArgumentException("unsupported setting type");
	}

	/**
	 * Colours are always written as eight hex digits including alpha, for example "#FFFFFF7F", so
	 * the text fed back through parse recreates the same colour. Enums use name() rather than
	 * toString so the output matches what parse accepts. settingLine puts this text into the
	 * value's prefilled set command.
	 */
	static String currentValue(Field field) {
		try {
			Object value = field.get(null);
			if (value instanceof Color c) {
				return String.format("#%02X%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
			}
			if (value instanceof Enum<?> e) {
				return e.name();
			}
			return String.valueOf(value);
		} catch (IllegalAccessException ex) {
			return "<unavailable>";
		}
	}

	/**
	 * The result starts with a space so it can be appended directly to an error message, as in "
	 * (range 0.25-3.0)". Double concatenation prints 3.00 as "3.0". Callers that show it on its
	 * own line trim it first.
	 */
	private static String rangeHint(Field field) {
		double[] bounds = range(field.getName());
		return bounds == null ? "" : " (range " + bounds[0] + "-" + bounds[1] + ")";
	}

	/**
	 * Bounds are inclusive and are compared as doubles, including for int fields. A null result
	 * means the setting has no bound, and only the finiteness and type checks in parse apply. Both
	 * parse and rangeHint read this table, so the accepted values and the displayed hint cannot
	 * disagree.
	 */
	static double[] range(String name) {
		return switch (name) {
			case "hotbarScrollSpeed" -> new double[]{0.25, 3.00};
			case "hotbarScrollTiltIntensity" -> new double[]{0.0, 18.0};
			case "selectedItemSize", "nonSelectedItemSize" -> new double[]{0.0, 3.0};
			case "bouncyStiffness" -> new double[]{0.01, 2.00};
			case "bouncyDamping" -> new double[]{0.10, 0.99};
			case "animationIntensity" -> new double[]{0.0, 2.00};
			case "animationSpeed" -> new double[]{0.01, 2.00};
			case "shrinkAnimationSpeed" -> new double[]{0.1, 30.00};
			case "tooltipPopScale" -> new double[]{1.0, 2.00};
			case "tooltipAnimationSpeed" -> new double[]{1.0, 20.0};
			case "tooltipShrinkSpeed" -> new double[]{1.0, 25.0};
			case "tooltipMinimumFadeScale" -> new double[]{0.0, 1.00};
			case "tooltipYOffset" -> new double[]{40.0, 300.0};
			case "xpBarSpeed" -> new double[]{0.1, 5.0};
			case "durabilityGlowThreshold" -> new double[]{0.0, 1.0};
			case "xpGlowFadeSpeed" -> new double[]{0.02, 0.40};
			case "xpTextPulseScale" -> new double[]{1.0, 3.0};
			case "xpTextPulseSpeed" -> new double[]{0.1, 5.0};
			case "xpTextPulseReturnSpeed" -> new double[]{0.01, 1.0};
			case "xpLevelUpParticleAmount" -> new double[]{1.0, 500.0};
			case "xpBarPulseLines" -> new double[]{1.0, 8.0};
			case "xpLevelUpParticleSize" -> new double[]{1.0, 8.0};
			case "xpBarPulseSpeed" -> new double[]{0.01, 1.0};
			case "xpBarPulseSize" -> new double[]{0.0, 32.0};
			case "xpGlowBoostOnGain" -> new double[]{0.05, 1.00};
			case "glowTailPx" -> new double[]{0, 60};
			case "glowTailStrips" -> new double[]{1, 16};
			case "xpLevelUpParticleLevels", "xpBarPulseLevels" -> new double[]{1, 30};
			default -> null;
		};
	}

	/**
	 * Builds one list or get line: the label, " = ", and the current value, whose formatting
	 * depends on the field type. Boolean values get one of two formattings depending on whether
	 * they are true. One detail component, holding the label, description, key, range and reset
	 * command, is attached to both the name and the value.
	 */
	private static class_5250 settingLine(Field field) {
		String value = currentValue(field);
		class_124 valueColor;
		if (field.getType() == boolean.class) {
			// currentValue yields "true" or "false" for a boolean field, so parsing it back picks
			// the right formatting.
			valueColor = Boolean.parseBoolean(value) ? class_124.field_1060 : class_124.field_1061;
		} else if (field.getType() == Color.class) {
			valueColor = class_124.field_1076;
		} else if (field.getType().isEnum()) {
			valueColor = class_124.field_1065;
		} else {
			valueColor = class_124.field_1075;
		}
		class_5250 tooltip = class_2561.method_43473()
			.method_10852(label(field).method_27661().method_27692(class_124.field_1054))
			.method_10852(class_2561.method_43470("\n"))
			.method_10852(description(field).method_27661().method_27692(class_124.field_1080))
			.method_10852(class_2561.method_43470("\n\nKey: ").method_27692(class_124.field_1063))
			.method_10852(class_2561.method_43470(field.getName()).method_27695(class_124.field_1063, class_124.field_1067));
		String bounds = rangeHint(field);
		if (!bounds.isEmpty()) {
			tooltip.method_10852(class_2561.method_43470("\n" + bounds.trim()).method_27692(class_124.field_1063));
		}
		tooltip.method_10852(class_2561.method_43470("\nClick to edit").method_27692(class_124.field_1060))
			.method_10852(class_2561.method_43470("\nReset: /ihconfig reset " + field.getName()).method_27692(class_124.field_1063));
		// The name carries the "/ihconfig set <key> " string with no value, so the player types
		// the value after it.
		class_5250 clickableName = label(field).method_27661().method_27694(style ->
			style.method_10977(class_124.field_1054)
				.method_10949(new class_2568.class_10613(tooltip))
				.method_10958(new class_2558.class_10610("/ihconfig set " + field.getName() + " ")));
		// The value carries the same command with the current value already filled in, ready for a
		// small edit.
		return class_2561.method_43473()
			.method_10852(clickableName)
			.method_10852(class_2561.method_43470(" = ").method_27692(class_124.field_1063))
			.method_10852(class_2561.method_43470(value).method_27692(valueColor).method_27694(style ->
				style.method_10958(new class_2558.class_10610("/ihconfig set " + field.getName() + " " + value))
					.method_10949(new class_2568.class_10613(tooltip))));
	}

	/**
	 * Every failure message goes through here, so all errors share the "✘ " prefix and the same
	 * formatting.
	 */
	private static void error(CommandContext<FabricClientCommandSource> ctx, String message) {
		reply(ctx, class_2561.method_43470("✘ " + message).method_27692(class_124.field_1061));
	}

	/**
	 * Sends the message through the client command source's sendFeedback, so it is shown only to
	 * the local player.
	 */
	private static void reply(CommandContext<FabricClientCommandSource> ctx, class_2561 message) {
		ctx.getSource().sendFeedback(message);
	}
}
