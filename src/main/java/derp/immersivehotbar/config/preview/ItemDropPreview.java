/*
 * Draws a scaled hotbar of nine fixed item icons with slot 4 selected, and replays a drop demo on
 * that slot so the drop-animation settings can be judged in the options screen. Each render
 * advances HotbarDropDemo with the current time and whether drops are enabled. It then asks the
 * demo for the scale of the item left in the slot and, while the dropped copy is visible, that
 * copy's vertical offset. Any option field left null falls back to the saved ImmersiveHotbarConfig
 * value, and close resets the demo.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.HotbarDropDemo;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ItemDropPreview implements ImageRenderer {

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

    public Option<Boolean> enabled;
    public Option<Boolean> masterEnabled;
    public Option<Boolean> shouldGrow;
    public Option<Float> selectedSize;
    public Option<Float> unselectedSize;

    private final HotbarDropDemo demo = new HotbarDropDemo();

    /**
     * Drops animate only when both the drop option and the master item-animation option are on.
     */
    private boolean dropsEnabled() {
        return value(enabled, ImmersiveHotbarConfig.itemDropAnimationEnabled) && value(masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
    }

    /**
     * Uses the unsaved GUI value when an option is attached, so edits show before saving.
     */
    private static <T> T value(Option<T> option, T fallback) {
        return option == null ? fallback : option.pendingValue();
    }

    @Override
    public void tick() {
    }

    @Override
    public int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta) {
        demo.update(dropsEnabled(), System.nanoTime());

        // Fits the 182-unit bar into renderWidth minus 16, capped at 1 and floored at 0.01. For
        // example, renderWidth 289 gives 273 / 182 = 1.5, which is capped to 1.
        float previewScale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 182.0F));
        // The reported height reserves 36 scaled units plus 16 of margin, while the clip below
        // admits only 30 scaled units.
        int height = Math.round(36.0F * previewScale) + 16;
        float startX = x + (renderWidth - 182.0F * previewScale) / 2.0F;
        float startY = y + 8;
        boolean animations = value(masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
        // With the master switch off, every icon draws at scale 1 whatever the size options say.
        // selectedScale equals normalScale when growth is off.
        float normalScale = animations ? value(unselectedSize, ImmersiveHotbarConfig.nonSelectedItemSize) : 1.0F;
        float selectedScale = animations && value(shouldGrow, ImmersiveHotbarConfig.shouldItemGrowWhenSelected)
                ? value(selectedSize, ImmersiveHotbarConfig.selectedItemSize) : normalScale;
        // The item left in slot 4 takes its scale from the demo, which gets both sizes plus the
        // use-animation and spring settings from the saved config, not from the GUI options.
        float remainingScale = demo.remainingScale(selectedScale, normalScale, ImmersiveHotbarConfig.useAnimationsEnabled,
                ImmersiveHotbarConfig.bouncyAnimation, ImmersiveHotbarConfig.bouncyStiffness,
                ImmersiveHotbarConfig.bouncyDamping, ImmersiveHotbarConfig.animationSpeed);

        graphics.method_44379((int) Math.floor(startX), (int) Math.floor(startY), (int) Math.ceil(startX + 182.0F * previewScale), (int) Math.ceil(startY + 30.0F * previewScale));
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(startX, startY);
            graphics.method_51448().scale(previewScale, previewScale);
            // The bar is drawn 6 units down, and the selector sits at x 79 (4 x 20 - 1), one unit
            // above and left of slot 4.
            graphics.method_52706(class_10799.field_56883, HOTBAR, 0, 6, 182, 22);
            graphics.method_52706(class_10799.field_56883, SELECTION, 79, 5, 24, 23);

            for (int slot = 0; slot < ICONS.length; slot++) {
                // Icons sit 3 units inside each 20-unit slot, and only slot 4 uses the demo's
                // remaining scale.
                drawIcon(graphics, ICONS[slot], 3 + slot * 20, 9, 0.0F, slot == 4 ? remainingScale : normalScale);
            }
            // The dropped copy is drawn over slot 4 at x 83 (3 + 4 x 20), shifted by the demo's
            // offset and cut off by the clip rectangle set above.
            if (demo.visible()) {
                drawIcon(graphics, ICONS[4], 83, 9, demo.offset(), selectedScale);
            }
        } finally {
            graphics.method_51448().popMatrix();
            graphics.method_44380();
        }

        return height;
    }

    /**
     * Scales the 16x16 icon about its centre. The offset is applied outside the scale, so the
     * shift is in unscaled units whatever the item size.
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

    @Override
    public void close() {
        demo.reset();
    }
}
