// Stand-in for Minecraft's RangedWeaponItem (intermediary class_1811), the kind of item a bow is.
package net.minecraft;

public class class_1811 extends class_1792 {
	public class_1811(String path) {
		super(path);
	}
}
