// Stand-in for Minecraft's StyleSpriteSource (intermediary class_11719): the font a text is drawn with.
package net.minecraft;

public interface class_11719 {
	record class_11721(class_2960 id) implements class_11719 {
	}
}
