// Stand-in for YACL's ImageRenderer: a custom image in an option's description.
package dev.isxander.yacl3.gui.image;

import net.minecraft.class_332;

public interface ImageRenderer {
	/** Draws at x, y within renderWidth and returns the height used. */
	int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta);

	void close();

	void tick();
}
