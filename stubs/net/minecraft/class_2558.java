// Stand-in for Minecraft's ClickEvent (intermediary class_2558): run or suggest a command.
package net.minecraft;

public interface class_2558 {
	record class_10609(String command) implements class_2558 {
	}

	record class_10610(String command) implements class_2558 {
	}
}
