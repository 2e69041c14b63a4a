// Stand-in for Minecraft's DrawContext (intermediary class_332). Nothing is rendered: each draw is
// recorded with what it draws and where it lands after the matrix stack, and whether a scissor is on.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class class_332 {
	public record Draw(String what, float x, float y, float width, float height, boolean scissor) {
		@Override
		public String toString() {
			return String.format("%s x=%.1f y=%.1f w=%.1f h=%.1f%s", what, x, y, width, height, scissor ? " scissor" : "");
		}
	}

	private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
	private final List<Draw> draws = new ArrayList<>();
	private int scissors;

	public Matrix3x2fStack method_51448() {
		return matrices;
	}

	public List<Draw> draws() {
		return draws;
	}

	public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
		record("sprite " + sprite.method_12832(), x, y, width, height);
	}

	public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		record("texture " + texture.method_12832(), x, y, width, height);
	}

	public void method_51423(class_1309 entity, class_1799 stack, int x, int y, int seed) {
		method_51427(stack, x, y);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		if (!stack.method_7960()) {
			record("item " + stack.method_7909(), x, y, 16, 16);
		}
	}

	/** The count is drawn only for stacks of more than one, as in the game. */
	public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
		// Durability bars and cooldown overlays, which the game's overlay also draws, are never
		// recorded here.
		if (stack.method_7947() > 1) {
			record("count " + stack.method_7947(), x, y, 16, 16);
		}
	}

	/**
	 * The rectangle is ignored and only the nesting depth is counted, so unbalanced disable calls
	 * drive the count below zero, where the game's scissor stack throws on underflow.
	 */
	public void method_44379(int x1, int y1, int x2, int y2) {
		scissors++;
	}

	public void method_44380() {
		scissors--;
	}

	private void record(String what, float x, float y, float width, float height) {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] corner : new float[][]{{x, y}, {x + width, y}, {x, y + height}, {x + width, y + height}}) {
			Vector2f p = matrices.transformPosition(corner[0], corner[1], new Vector2f());
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		draws.add(new Draw(what, minX, minY, maxX - minX, maxY - minY, scissors > 0));
	}
}
