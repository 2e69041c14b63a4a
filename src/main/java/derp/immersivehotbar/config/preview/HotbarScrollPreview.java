/*
 * Draws a looping, scaled-down hotbar in an options screen so the scroll-animation settings can be
 * seen before they are saved. Each render call measures real elapsed time and advances a scripted
 * selection path by one step every 0.65 s. It passes each slot change to HotbarScrollAnimation for
 * the selector position, stretch and tilt, and eases each item's size through a shared
 * HotbarAnimationState. Options are read through pendingValue, so unsaved edits show at once.
 * close clears the frame clock so the next render restarts the loop.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationEngine;
import derp.immersivehotbar.animation.hotbar.HotbarAnimationState;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.util.ItemChecker;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class HotbarScrollPreview implements ImageRenderer {
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION = class_2960.method_60656("hud/hotbar_selection");
    private static final class_1799[] PREVIEW_ITEMS = {
            new class_1799(class_1802.field_8802),
            new class_1799(class_1802.field_8377),
            new class_1799(class_1802.field_8475),
            new class_1799(class_1802.field_8102),
            new class_1799(class_1802.field_8279),
            new class_1799(class_1802.field_8229),
            new class_1799(class_1802.field_8810),
            new class_1799(class_1802.field_8634),
            new class_1799(class_1802.field_8574)
    };

    /**
     * Each of these seven options is dereferenced with no null check, so the owner must assign all
     * of them before the first render.
     */
    public Option<Boolean> enabled;
    public Option<Float> speed;
    public Option<Boolean> wrap;
    public Option<Boolean> bouncy;
    public Option<Boolean> squash;
    public Option<Boolean> directionalTilt;
    public Option<Float> intensity;

    private final HotbarScrollAnimation animation = new HotbarScrollAnimation();
    private final HotbarAnimationState itemState = new HotbarAnimationState();
    /**
     * Starts at 7, the slot that step 0 maps to, so the first frame after a restart produces no
     * motion.
     */
    private int previousSlot = 7;
    /**
     * System.nanoTime of the previous frame; 0 means the preview has not rendered since it was
     * created or closed.
     */
    private long lastFrame;
    private double elapsed;
    private int step;

    @Override
    public void tick() {
    }

    @Override
    public int render(class_332 graphics, int x, int y, int renderWidth, float tickDelta) {
        long now = System.nanoTime();
        double delta = (now - lastFrame) / 1_000_000_000.0;
        // A first frame, a clock that runs backwards or a gap longer than a quarter second
        // restarts the loop from slot 7, instead of pushing the animation forward by the whole
        // gap.
        if (lastFrame == 0L || delta < 0.0 || delta > 0.25) {
            animation.reset();
            itemState.initialize(ImmersiveHotbarConfig.nonSelectedItemSize);
            previousSlot = 7;
            delta = 0.0;
            elapsed = 0.0;
            step = 0;
        }
        lastFrame = now;
        elapsed += delta;
        // At most one step is taken per frame, and the remainder carries over so the 0.65 s rhythm
        // does not drift.
        if (elapsed >= 0.65) {
            elapsed %= 0.65;
            step = (step + 1) % 24;
        }
        // Steps 0..12 walk forward from slot 7 and steps 13..23 walk back, wrapping through the
        // ends. Step 1 gives 8, step 2 gives floorMod(9, 9) = 0, step 12 gives 1, step 13 gives 0
        // and step 23 gives 8, so the selector crosses the 8-to-0 edge in both directions.
        int selected = Math.floorMod(7 + (step <= 12 ? step : 24 - step), 9);
        // Step 0 is the move from 8 back to 7, so it counts as backward along with steps 13..23.
        int direction = step == 0 || step > 12 ? -1 : 1;
        // A Motion exists only on the frame where the slot changes; every other frame passes null.
        HotbarScrollInput.Motion motion = selected == previousSlot
                ? null
                : new HotbarScrollInput.Motion(previousSlot, selected, direction);
        previousSlot = selected;
        boolean smooth = enabled.pendingValue();
        float position = animation.update(selected, smooth, wrap.pendingValue(), bouncy.pendingValue(),
                speed.pendingValue(), motion, now);
        // Squash and tilt apply only when smooth scrolling is on, and tilt also needs the global
        // item-animation switch.
        float stretch = animation.stretchScale(smooth && squash.pendingValue());
        float angle = animation.itemTilt(smooth && directionalTilt.pendingValue()
                && ImmersiveHotbarConfig.hotbarItemAnimationsEnabled, intensity.pendingValue());
        // Fits the 182-unit bar into renderWidth minus an 8-unit margin on each side and never
        // enlarges it. For example, renderWidth 107 gives 91 / 182 = 0.5. The 0.01 floor stops a
        // narrow width from giving a zero or negative scale.
        float previewScale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 182.0F));
        int height = Math.round(32.0F * previewScale) + 16;
        float startX = x + (renderWidth - 182.0F * previewScale) / 2.0F;
        float startY = y + 8 + 4.0F * previewScale;
        // Clips drawing to the scaled bar's rectangle, rounded outward, so the wrapping selector
        // copies and enlarged items stay inside the bar. The clip is released in the finally
        // block.
        graphics.method_44379((int) Math.floor(startX), (int) Math.floor(startY), (int) Math.ceil(startX + 182.0F * previewScale), (int) Math.ceil(startY + 24.0F * previewScale));
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(startX, startY);
            graphics.method_51448().scale(previewScale, previewScale);
            graphics.method_52706(class_10799.field_56883, HOTBAR, 0, 0, 182, 24);
            // A position past 160 (slot 8 at 8 x 20) during a wrap means the selector is leaving
            // the right end. The overshoot is widened from 20-unit slot spacing to the 24-unit
            // selector width times stretch. A second copy is drawn one selector width before x 0
            // so it enters from the left. For example, position 170 with stretch 1 gives 172, and
            // a copy at -12.
            boolean crossing = smooth && wrap.pendingValue() && animation.isWrapping() && position > 160.0F;
            float selectorX = crossing ? 160.0F + (position - 160.0F) / 20.0F * 24.0F * stretch : position;
            drawSelection(graphics, selectorX, stretch);
            if (crossing) drawSelection(graphics, selectorX - 160.0F - 24.0F * stretch, stretch);
            for (int slot = 0; slot < PREVIEW_ITEMS.length; slot++) {
                float targetScale = slot == selected && ImmersiveHotbarConfig.shouldItemGrowWhenSelected
                        ? ImmersiveHotbarConfig.selectedItemSize
                        : ImmersiveHotbarConfig.nonSelectedItemSize;
                // Tools and weapons lose the bounce only when their matching ignore option is set.
                boolean itemBounce = ImmersiveHotbarConfig.bouncyAnimation
                        && (!ItemChecker.isTool(PREVIEW_ITEMS[slot]) || !ImmersiveHotbarConfig.toolsIgnoreBounce)
                        && (!ItemChecker.isWeapon(PREVIEW_ITEMS[slot]) || !ImmersiveHotbarConfig.weaponsIgnoreBounce);
                // Only the selected slot runs the spring. Its delta is capped at 0.05 s, so one
                // long frame advances it by at most that much.
                if (slot == selected) {
                    HotbarAnimationEngine.animateScale(itemState, slot, targetScale, (float) Math.min(delta, 0.05),
                            itemBounce, ImmersiveHotbarConfig.bouncyStiffness, ImmersiveHotbarConfig.bouncyDamping,
                            ImmersiveHotbarConfig.animationSpeed);
                } else {
                    // Unselected slots ease toward their target exponentially at rate 18 per
                    // second. At the 0.05 s cap, the remaining gap shrinks to about 0.41 of itself
                    // per frame. Within 0.001 of the target the scale snaps to it, and velocity is
                    // zeroed so the slot keeps no spring motion.
                    float scale = targetScale + (itemState.scale(slot) - targetScale)
                            * (float) Math.exp(-18.0 * Math.min(delta, 0.05));
                    itemState.scale(slot, Math.abs(scale - targetScale) < 0.001F ? targetScale : scale);
                    itemState.velocity(slot, 0.0F);
                }
                // With item animations off, items draw at full size, but their state keeps
                // updating.
                float itemScale = ImmersiveHotbarConfig.hotbarItemAnimationsEnabled ? itemState.scale(slot) : 1.0F;
                graphics.method_51448().pushMatrix();
                try {
                    // Both the tilt and the scale pivot on the slot centre (slot x 20 + 11, 11),
                    // so the item turns and grows in place rather than around the bar's origin.
                    if (slot == selected) {
                        graphics.method_51448().translate(slot * 20 + 11.0F, 11.0F);
                        graphics.method_51448().rotate((float) Math.toRadians(angle));
                        graphics.method_51448().translate(-slot * 20 - 11.0F, -11.0F);
                    }
                    graphics.method_51448().translate(slot * 20 + 11.0F, 11.0F);
                    graphics.method_51448().scale(itemScale, itemScale);
                    graphics.method_51448().translate(-slot * 20 - 11.0F, -11.0F);
                    graphics.method_51427(PREVIEW_ITEMS[slot], slot * 20 + 3, 3);
                } finally {
                    graphics.method_51448().popMatrix();
                }
            }
        } finally {
            graphics.method_51448().popMatrix();
            graphics.method_44380();
        }
        return height;
    }

    /**
     * Centres the selector on position + 11 and scales it by stretch across and 1 / stretch down,
     * so its area stays the same while it squashes. The -1 offset lets the 24-unit frame overhang
     * the slot by one unit at the left and top.
     */
    private void drawSelection(class_332 graphics, float position, float stretch) {
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(position + 11.0F, 11.0F);
            graphics.method_51448().scale(stretch, 1.0F / stretch);
            graphics.method_51448().translate(-11.0F, -11.0F);
            graphics.method_52706(class_10799.field_56883, HOTBAR_SELECTION, -1, -1, 24, 24);
        } finally {
            graphics.method_51448().popMatrix();
        }
    }

    /**
     * Zeroing lastFrame sends the next render through the restart branch, which also reinitialises
     * the item sizes.
     */
    @Override
    public void close() {
        animation.reset();
        lastFrame = 0L;
    }
}
