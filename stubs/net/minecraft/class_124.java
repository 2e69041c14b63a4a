// Stand-in for Minecraft's Formatting (intermediary class_124): the chat colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
	field_1054(true), field_1060(true), field_1061(true), field_1063(true), field_1065(true),
	field_1075(true), field_1076(true), field_1080(true), field_1067(false);

	private final boolean color;

	class_124(boolean color) {
		this.color = color;
	}

	public boolean method_543() {
		return color;
	}
}
