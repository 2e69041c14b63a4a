// Stand-in for Minecraft's Window (intermediary class_1041): its scaled size.
package net.minecraft;

public final class class_1041 {
	public int method_4486() {
		return 427;
	}

	public int method_4502() {
		return 240;
	}
}
