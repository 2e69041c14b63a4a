// Stand-in for Minecraft's Items (intermediary class_1802): the few items the mod and the console world use.
package net.minecraft;

public final class class_1802 {
	/**
	 * Each item's tags are fixed here when it is constructed, while the game's item tags come from
	 * loaded data.
	 */
	public static final class_1792 field_8802 = new class_1792("diamond_sword", class_3489.field_42611);
	public static final class_1792 field_8377 = new class_1792("diamond_pickaxe", class_3489.field_42614);
	public static final class_1792 field_8475 = new class_1792("iron_axe", class_3489.field_42612);
	public static final class_1792 field_8102 = new class_1811("bow");
	public static final class_1792 field_8279 = new class_1792("apple");
	public static final class_1792 field_8229 = new class_1792("bread");
	public static final class_1792 field_8810 = new class_1792("torch");
	public static final class_1792 field_8634 = new class_1792("ender_pearl");
	public static final class_1792 field_8574 = new class_1792("potion");

	private class_1802() {
	}
}
