// Stand-in for Minecraft's InGameHud (intermediary class_329): draws the hotbar the way the game does.
package net.minecraft;

public class class_329 {
	private final class_310 client;

	public class_329(class_310 client) {
		this.client = client;
	}

	/**
	 * Unlike the game's hotbar, this one never draws an attack indicator.
	 */
	public void method_1759(class_332 context, class_9779 tickCounter) {
		if (!(client.method_1560() instanceof class_1657 player)) {
			return;
		}
		class_1799 offhand = player.method_6079();
		boolean offhandLeft = player.method_6068() == class_1306.field_6183;
		int center = client.method_22683().method_4486() / 2;
		int bottom = client.method_22683().method_4502();
		context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar"), center - 91, bottom - 22, 182, 22);
		context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar_selection"), center - 91 - 1 + player.method_31548().method_67532() * 20, bottom - 22 - 1, 24, 23);
		if (!offhand.method_7960()) {
			if (offhandLeft) {
				context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar_offhand_left"), center - 91 - 29, bottom - 23, 29, 24);
			} else {
				context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar_offhand_right"), center + 91, bottom - 23, 29, 24);
			}
		}
		int seed = 1;
		for (int slot = 0; slot < 9; slot++) {
			method_1762(context, center - 90 + slot * 20 + 2, bottom - 16 - 3, tickCounter, player, player.method_31548().method_5438(slot), seed++);
		}
		if (!offhand.method_7960()) {
			method_1762(context, offhandLeft ? center - 91 - 26 : center + 91 + 10, bottom - 16 - 3, tickCounter, player, offhand, seed);
		}
	}

	/**
	 * Unlike the game, this applies no pickup bobbing scale to the item.
	 */
	private void method_1762(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
		if (!stack.method_7960()) {
			context.method_51423(player, stack, x, y, seed);
			context.method_51431(client.field_1772, stack, x, y);
		}
	}
}
