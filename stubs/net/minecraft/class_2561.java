// Stand-in for Minecraft's Text (intermediary class_2561): literal and translatable chat texts.
package net.minecraft;

import com.mojang.brigadier.Message;

/**
 * Lacks the game's getStyle, getContent and getSiblings.
 */
public interface class_2561 extends Message {
	static class_5250 method_43470(String literal) {
		return new class_5250(literal, null, new Object[0]);
	}

	static class_5250 method_43473() {
		return method_43470("");
	}

	static class_5250 method_43471(String key) {
		return new class_5250(null, key, new Object[0]);
	}

	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(null, key, args);
	}

	class_5250 method_27661();
}
