// Stand-in for Minecraft's ItemTags (intermediary class_3489): the tool and weapon tags.
package net.minecraft;

public final class class_3489 {
	public static final class_6862 field_42611 = tag("swords");
	public static final class_6862 field_42612 = tag("axes");
	public static final class_6862 field_42613 = tag("hoes");
	public static final class_6862 field_42614 = tag("pickaxes");
	public static final class_6862 field_42615 = tag("shovels");

	private class_3489() {
	}

	private static class_6862 tag(String path) {
		return new class_6862(class_2960.method_60656(path));
	}
}
