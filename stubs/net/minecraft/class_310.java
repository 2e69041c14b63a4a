// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the camera entity, the window,
// the HUD, the mouse, the current screen and the render thread's task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
	private static class_310 instance;
	public final class_327 field_1772 = new class_327();
	public final class_329 field_1705 = new class_329(this);
	public final class_312 field_1729 = new class_312(this);
	public final class_1657 field_1724 = new class_1657();
	public class_437 field_1755;
	private final class_1041 window = new class_1041();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1297 method_1560() {
		return field_1724;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
	}

	/** Queues a task for the render thread; it runs before the next frame, never at once. */
	public void method_18858(Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
	}
}
