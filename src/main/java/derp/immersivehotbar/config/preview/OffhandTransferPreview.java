/*
 * Draws a scaled hotbar with an offhand slot to its left and animates the slot-4 item between the
 * main slot and the offhand, so the offhand-animation settings can be judged in the options
 * screen. Each render advances OffhandTransferDemo with the current time and whether transfers are
 * enabled. The demo's visibility flags and offsets then hide or shift the main-slot icon and the
 * offhand frame with its icon. Option fields left null fall back to the saved config values, and
 * close resets the demo.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.OffhandTransferDemo;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class OffhandTransferPreview implements ImageRenderer {

    private static final class_2960[] ICONS = {
            class_2960.method_60656("textures/item/diamond_sword.png"),
            class_2960.method_60656("textures/item/diamond_pickaxe.png"),
            class_2960.method_60656("textures/item/iron_axe.png"),
            class_2960.method_60656("textures/item/bow.png"),
            class_2960.method_60656("textures/item/apple.png"),
            class_2960.method_60656("textures/item/bread.png"),
            class_2960.method_60656("textures/item/coal.png"),
            class_2960.method_60656("textures/item/ender_pearl.png"),
            class_2960.method_60656("textures/item/stick.png")
    };
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 SELECTION = class_2960.method_60656("hud/hotbar_selection");
    private static final class_2960 OFFHAND = class_2960.method_60656("hud/hotbar_offhand_left");

    /**
     * Any of these may be null, in which case value() returns the matching saved config field.
     */
    public Option<Boolean> enabled;
    public Option<Boolean> masterEnabled;
    public Option<Boolean> shouldGrow;
    public Option<Float> selectedSize;
    public Option<Float> unselectedSize;

    private final OffhandTransferDemo demo = new OffhandTransferDemo();

    /**
     * Transfers animate only when both the offhand option and the master item-animation option are
     * on.
     */
    private boolean transfersEnabled() {
        return value(enabled, ImmersiveHotbarConfig.offhandAnimationsEnabled) && value(masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
    }

    private static <T> T value(Option<T> option, T fallback) {
        return option == null ? fallback : option.pendingValue();
    }

    @Override
    public void tick() {
    }

    @Override
    public int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta) {
        demo.update(transfersEnabled(), System.nanoTime());
        // The layout is 217 units wide: the 29-unit offhand frame, a 6-unit gap, then the 182-unit
        // bar at x 35. It is fitted into renderWidth minus 16, capped at 1 and floored at 0.01.
        // For example, renderWidth 124 gives 108 / 217, about 0.5.
        float previewScale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 217.0F));
        int height = Math.round(36.0F * previewScale) + 16;
        float startX = x + (renderWidth - 217.0F * previewScale) / 2.0F;
        float startY = y + 8;
        boolean animations = value(masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
        // With the master switch off, all icons draw at scale 1, and the selected size is used
        // only when growth is on.
        float normalScale = animations ? value(unselectedSize, ImmersiveHotbarConfig.nonSelectedItemSize) : 1.0F;
        float selectedScale = animations && value(shouldGrow, ImmersiveHotbarConfig.shouldItemGrowWhenSelected)
                ? value(selectedSize, ImmersiveHotbarConfig.selectedItemSize) : normalScale;

        // Clips to the scaled 217-unit width and 30 units of height. The clip is released in the
        // finally block.
        graphics.method_44379((int) Math.floor(startX), (int) Math.floor(startY), (int) Math.ceil(startX + 217.0F * previewScale), (int) Math.ceil(startY + 30.0F * previewScale));
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(startX, startY);
            graphics.method_51448().scale(previewScale, previewScale);
            // The single-bar layout is shifted right by 35: the selector sits at 114 and the icons
            // at 38 + slot x 20.
            graphics.method_52706(class_10799.field_56883, HOTBAR, 35, 6, 182, 22);
            graphics.method_52706(class_10799.field_56883, SELECTION, 114, 5, 24, 23);

            for (int slot = 0; slot < ICONS.length; slot++) {
                // Slot 4 is skipped while the demo hides the main-hand copy. When it is shown, it
                // uses the demo's main offset and the selected size.
                if (slot != 4 || demo.mainVisible()) {
                    drawIcon(graphics, ICONS[slot], 38 + slot * 20, 9, slot == 4 ? demo.mainOffset() : 0.0F, slot == 4 ? selectedScale : normalScale);
                }
            }
            // The offhand frame and its icon share the demo's offset so they move together, with
            // the icon at x 3 inside the frame drawn at x 0.
            if (demo.offhandVisible()) {
                graphics.method_51448().pushMatrix();
                try {
                    graphics.method_51448().translate(0.0F, demo.offhandOffset());
                    graphics.method_52706(class_10799.field_56883, OFFHAND, 0, 5, 29, 24);
                } finally {
                    graphics.method_51448().popMatrix();
                }
                drawIcon(graphics, ICONS[4], 3, 9, demo.offhandOffset(), normalScale);
            }
        } finally {
            graphics.method_51448().popMatrix();
            graphics.method_44380();
        }

        return height;
    }

    /**
     * Scales the 16x16 icon about its centre, and applies the offset outside the scale so it is
     * not changed by item size.
     */
    private void drawIcon(class_332 graphics, class_2960 texture, int x, int y, float offset, float itemScale) {
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(x + 8.0F, y + 8.0F + offset);
            graphics.method_51448().scale(itemScale, itemScale);
            graphics.method_51448().translate(-x - 8.0F, -y - 8.0F);
            graphics.method_25290(class_10799.field_56883, texture, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
        } finally {
            graphics.method_51448().popMatrix();
        }
    }

    /**
     * Resetting the demo makes the next render replay the transfer from its start state.
     */
    @Override
    public void close() {
        demo.reset();
    }
}
