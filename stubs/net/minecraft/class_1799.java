// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	private final class_1792 item;
	private int count;

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	/**
	 * An empty stack gives null here, where the game's ItemStack gives the air item.
	 */
	public class_1792 method_7909() {
		return method_7960() ? null : item;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public boolean method_31573(class_6862 tag) {
		return !method_7960() && item.isIn(tag);
	}

	public class_1799 method_7972() {
		return method_7960() ? field_8037 : new class_1799(item, count);
	}

	public class_1799 method_46651(int count) {
		return new class_1799(item, count);
	}

	/** Takes up to amount off this stack and returns it as a new stack. */
	public class_1799 method_7971(int amount) {
		int taken = Math.min(amount, method_7947());
		count -= taken;
		return taken == 0 ? field_8037 : new class_1799(item, taken);
	}

	/**
	 * Compares only item and count, while the game also compares the stacks' components.
	 */
	public static boolean method_7973(class_1799 a, class_1799 b) {
		return a.method_7909() == b.method_7909() && a.method_7947() == b.method_7947();
	}

	@Override
	public String toString() {
		return method_7960() ? "empty" : item + (count == 1 ? "" : " x" + count);
	}
}
