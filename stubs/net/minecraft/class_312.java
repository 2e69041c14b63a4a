// Stand-in for Minecraft's Mouse (intermediary class_312): the wheel scrolls the hotbar selection,
// wrapping around, one slot a notch; scrolling down moves right, as in the game.
package net.minecraft;

public class class_312 {
	private final class_310 client;

	public class_312(class_310 client) {
		this.client = client;
	}

	public void method_1598(long window, double horizontal, double vertical) {
		if (client.field_1755 == null && client.method_1560() instanceof class_1657 player) {
			class_1661 inventory = player.method_31548();
			inventory.method_61496(Math.floorMod(inventory.method_67532() - (int) Math.signum(vertical) * (int) Math.abs(vertical), 9));
		}
	}
}
