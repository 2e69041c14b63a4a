// Stand-in for Minecraft's Style (intermediary class_2583): colour, bold, click, hover and font of a text.
package net.minecraft;

public record class_2583(class_124 color, Boolean bold, class_2558 click, class_2568 hover, class_11719 font) {
	public static final class_2583 field_24360 = new class_2583(null, null, null, null, null);

	public class_2583 method_10977(class_124 color) {
		return new class_2583(color, bold, click, hover, font);
	}

	public class_2583 method_10982(Boolean bold) {
		return new class_2583(color, bold, click, hover, font);
	}

	public class_2583 method_10958(class_2558 click) {
		return new class_2583(color, bold, click, hover, font);
	}

	public class_2583 method_10949(class_2568 hover) {
		return new class_2583(color, bold, click, hover, font);
	}

	public class_2583 method_27704(class_11719 font) {
		return new class_2583(color, bold, click, hover, font);
	}

	/** A colour replaces the colour; any other formatting turns bold on. */
	public class_2583 method_27707(class_124 formatting) {
		return formatting.method_543() ? method_10977(formatting) : method_10982(true);
	}
}
