// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): nine hotbar slots, the
// selected slot and the offhand slot (index 40, as in the game).
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
	public static final int OFFHAND_SLOT = 40;
	private final class_1799[] hotbar = new class_1799[9];
	private class_1799 offhand = class_1799.field_8037;
	private int selected;

	public class_1661() {
		Arrays.fill(hotbar, class_1799.field_8037);
	}

	public int method_67532() {
		return selected;
	}

	public void method_61496(int slot) {
		selected = slot;
	}

	public class_1799 method_5438(int slot) {
		return slot == OFFHAND_SLOT ? offhand : hotbar[slot];
	}

	public void method_5447(int slot, class_1799 stack) {
		if (slot == OFFHAND_SLOT) {
			offhand = stack;
		} else {
			hotbar[slot] = stack;
		}
	}
}
