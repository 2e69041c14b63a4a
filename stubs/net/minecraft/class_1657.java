// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): its inventory, its main arm, and the
// drop and swap-hands actions that the game's keys trigger.
package net.minecraft;

public class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661();

	public class_1661 method_31548() {
		return inventory;
	}

	public class_1306 method_6068() {
		return class_1306.field_6183;
	}

	public class_1799 method_6047() {
		return inventory.method_5438(inventory.method_67532());
	}

	public class_1799 method_6079() {
		return inventory.method_5438(class_1661.OFFHAND_SLOT);
	}

	/** The drop key: one item of the selected stack, or all of it. */
	public class_1799 method_7290(boolean entireStack) {
		class_1799 stack = method_6047();
		return stack.method_7971(entireStack ? stack.method_7947() : 1);
	}

	/** The swap-hands key: the selected stack and the offhand stack change places. */
	public void swapHands() {
		class_1799 main = method_6047();
		inventory.method_5447(inventory.method_67532(), method_6079());
		inventory.method_5447(class_1661.OFFHAND_SLOT, main);
	}
}
