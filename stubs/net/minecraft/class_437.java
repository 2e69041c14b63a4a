// Stand-in for Minecraft's Screen (intermediary class_437).
package net.minecraft;

public abstract class class_437 {
	protected final class_2561 title;

	protected class_437(class_2561 title) {
		this.title = title;
	}

	/**
	 * Abstract here, while the game's Screen implements it.
	 */
	public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}
}
