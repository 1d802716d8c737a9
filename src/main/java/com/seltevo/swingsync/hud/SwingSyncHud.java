/*
 * Draws a charge bar every frame. It reads a progress value via method_7261 on field_1724 and
 * places a fixed 100x8 bar at one of nine screen anchors. It paints a translucent backdrop, then
 * either ten segments or one solid fill, coloured by progress. It also detects the frame on which
 * progress reaches 1.0 and starts an edge flash that fades over the following frames. The flash
 * counter, the previous charge state and the first-render flag are instance state, so the single
 * instance created by SwingSyncClient has to be reused across frames.
 */
package com.seltevo.swingsync.hud;

import com.seltevo.swingsync.SwingSyncMod;
import com.seltevo.swingsync.config.SwingSyncConfig;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders the SwingSync HUD — the attack cooldown charge bar.
 *
 * <p>Colour gradient (based on attack cooldown progress):</p>
 * <ul>
 *   <li>0–50%  → Red</li>
 *   <li>50–80% → Yellow</li>
 *   <li>80–100% → Green</li>
 *   <li>100% (ready) → Bright green flash on screen edges</li>
 * </ul>
 */
public class SwingSyncHud {

    private static final Logger LOGGER = LoggerFactory.getLogger(SwingSyncMod.MOD_NAME);

    // ---- Colour Constants ----
    private static final int COLOR_RED          = 0xFFFF4444;
    private static final int COLOR_YELLOW       = 0xFFFFD700;
    private static final int COLOR_GREEN        = 0xFF44FF88;
    /**
     * The top byte is alpha, as drawFlash also assumes: 0x5A is 90 of 255, about 35% opaque black.
     */
    private static final int COLOR_BACKGROUND   = 0x5A000000;
    /**
     * Only its RGB bits are used, because drawFlash replaces the alpha byte each frame.
     */
    private static final int COLOR_FLASH        = 0xFF44FF88;

    // ---- Layout Constants ----
    private static final int BAR_WIDTH    = 100;
    private static final int BAR_HEIGHT   = 8;
    private static final int SEGMENT_COUNT = 10;
    private static final int SEGMENT_GAP  = 1;
    /**
     * The backdrop extends this far past each side of the bar, so it measures 104x12.
     */
    private static final int PADDING      = 2;
    private static final int EDGE_MARGIN  = 10;
    /**
     * Counted in rendered frames, not ticks, because render decrements it once per call.
     */
    private static final int FLASH_DURATION = 20;
    private static final int FLASH_THICKNESS = 6;

    // ---- State Tracking ----
    private int flashFramesRemaining  = 0;
    /**
     * The previous frame's charge state. The flash starts only on a false-to-true change, so
     * staying at 1.0 does not retrigger it.
     */
    private boolean wasFullyCharged   = false;
    private boolean hasRendered       = false;

    /**
     * Called each frame via {@code HudElementRegistry.addLast} callback.
     */
    public void render(final class_332 drawContext, final class_9779 tickCounter) {
        try {
            if (!SwingSyncConfig.isEnabled()) return;

            final class_310 client = class_310.method_1551();
            final class_746 player = client.field_1724;
            if (player == null) return;

            // The result drives the fill width and colour, and a value of 1.0 or more counts as
            // fully charged below.
            final float cooldownProgress = player.method_7261(1.0f);

            final int screenWidth  = client.method_22683().method_4486();
            final int screenHeight = client.method_22683().method_4502();

            final SwingSyncConfig.BarPosition position = SwingSyncConfig.getBarPosition();
            final int[] coords = calculatePosition(position, screenWidth, screenHeight);
            final int x = coords[0];
            final int y = coords[1];

            // The backdrop is drawn first, so the fill painted afterwards sits on top of it.
            drawBackground(drawContext, x, y, BAR_WIDTH, BAR_HEIGHT);

            if (SwingSyncConfig.shouldShowSegments()) {
                drawSegmentedBar(drawContext, x, y, BAR_WIDTH, BAR_HEIGHT, cooldownProgress);
            } else {
                drawSolidBar(drawContext, x, y, BAR_WIDTH, BAR_HEIGHT, cooldownProgress);
            }

            final boolean isFullyCharged = cooldownProgress >= 1.0f;
            // Triggers only on the rising edge. With readyFlash off the counter is not set, but
            // wasFullyCharged is still updated, so turning the option on mid-charge does not flash
            // until the next rise.
            if (isFullyCharged && !wasFullyCharged && SwingSyncConfig.isReadyFlashEnabled()) {
                flashFramesRemaining = FLASH_DURATION;
            }
            wasFullyCharged = isFullyCharged;

            // Example: the first frame after a trigger draws at alpha round(255 * 20/20) = 255,
            // the next at 242, down to 13 on the twentieth frame; after that the counter is 0 and
            // no flash is drawn.
            if (flashFramesRemaining > 0) {
                drawFlash(drawContext, screenWidth, screenHeight);
                flashFramesRemaining--;
            }

            if (!hasRendered) {
                hasRendered = true;
                LOGGER.info("SwingSync HUD rendered! cooldown={} position={}", cooldownProgress, position);
            }
        } catch (final Exception e) {
            // Catches everything so that a failing frame only logs; the next frame tries again.
            LOGGER.error("Unexpected error in SwingSync HUD render: {}", e.getMessage(), e);
        }
    }

    private int[] calculatePosition(
            final SwingSyncConfig.BarPosition position,
            final int screenWidth,
            final int screenHeight) {
        final int x;
        final int y;

        // Example for BOTTOM_CENTER on a 427x240 screen: x = (427 - 100) / 2 = 163 with integer
        // division, and y = 240 - 8 - 60 = 172. The bottom anchors use a 60-pixel offset instead
        // of EDGE_MARGIN. The default branch repeats the BOTTOM_CENTER placement.
        switch (position) {
            case TOP_LEFT       -> { x = EDGE_MARGIN;                           y = EDGE_MARGIN; }
            case TOP_CENTER     -> { x = (screenWidth - BAR_WIDTH) / 2;         y = EDGE_MARGIN; }
            case TOP_RIGHT      -> { x = screenWidth - BAR_WIDTH - EDGE_MARGIN; y = EDGE_MARGIN; }
            case MID_LEFT       -> { x = EDGE_MARGIN;                           y = (screenHeight - BAR_HEIGHT) / 2; }
            case MID_CENTER     -> { x = (screenWidth - BAR_WIDTH) / 2;         y = (screenHeight - BAR_HEIGHT) / 2; }
            case MID_RIGHT      -> { x = screenWidth - BAR_WIDTH - EDGE_MARGIN; y = (screenHeight - BAR_HEIGHT) / 2; }
            case BOTTOM_LEFT    -> { x = EDGE_MARGIN;                           y = (screenHeight - BAR_HEIGHT - 60); }
            case BOTTOM_CENTER  -> { x = (screenWidth - BAR_WIDTH) / 2;         y = (screenHeight - BAR_HEIGHT - 60); }
            case BOTTOM_RIGHT   -> { x = screenWidth - BAR_WIDTH - EDGE_MARGIN; y = (screenHeight - BAR_HEIGHT - 60); }
            default             -> { x = (screenWidth - BAR_WIDTH) / 2;         y = (screenHeight - BAR_HEIGHT - 60); }
        }

        // {x, y} is the bar's top-left corner, which every draw method takes as its origin.
        return new int[]{ x, y };
    }

    private void drawBackground(final class_332 drawContext, final int x, final int y,
                                final int width, final int height) {
        // Covers the bar plus PADDING on every side. For example, at x=163, y=172 it spans 161 to
        // 265 across and 170 to 182 down.
        drawContext.method_25294(
            x - PADDING, y - PADDING,
            x + width + PADDING, y + height + PADDING,
            COLOR_BACKGROUND
        );
    }

    private void drawSegmentedBar(final class_332 drawContext, final int x, final int y,
                                  final int width, final int height, final float cooldownProgress) {
        // With width 100, ten segments and a 1-pixel gap, each segment is (100 - 9) / 10 = 9
        // pixels wide. The row then spans 99 pixels, one short of the solid bar's full width.
        final int segmentWidth = (width - (SEGMENT_COUNT - 1) * SEGMENT_GAP) / SEGMENT_COUNT;
        // Rounded rather than floored: progress 0.25 gives round(2.5) = 3 lit segments, and 0.04
        // gives 0. The loop bound caps the lit count at ten even if progress exceeds 1.0.
        final int filledSegments = Math.round(cooldownProgress * SEGMENT_COUNT);

        for (int i = 0; i < SEGMENT_COUNT; i++) {
            final int segmentX = x + i * (segmentWidth + SEGMENT_GAP);
            // Every lit segment gets the same colour, picked from the overall progress, so the
            // whole bar changes colour at once at each threshold.
            final int color = getColorForProgress(cooldownProgress);
            if (i < filledSegments) {
                drawContext.method_25294(segmentX, y, segmentX + segmentWidth, y + height, color);
            }
        }
    }

    private void drawSolidBar(final class_332 drawContext, final int x, final int y,
                               final int width, final int height, final float cooldownProgress) {
        // Example: progress 0.37 gives round(100 * 0.37) = 37 pixels of fill. Progress 0 gives a
        // zero-width rectangle.
        final int filledWidth = Math.round(width * cooldownProgress);
        final int color = getColorForProgress(cooldownProgress);
        drawContext.method_25294(x, y, x + filledWidth, y + height, color);
    }

    private int getColorForProgress(final float progress) {
        // Each threshold belongs to the higher band: exactly 0.5 is yellow and exactly 0.8 is
        // green.
        if (progress < 0.5f) return COLOR_RED;
        if (progress < 0.8f) return COLOR_YELLOW;
        return COLOR_GREEN;
    }

    private void drawFlash(final class_332 drawContext, final int screenWidth, final int screenHeight) {
        // A linear fade from 1.0 on the trigger frame down to 1/20 on the last drawn frame.
        final float fadeAlpha = (float) flashFramesRemaining / FLASH_DURATION;
        final int alpha = Math.round(255 * fadeAlpha);
        // Keeps the RGB of COLOR_FLASH and puts the computed alpha, at most 255, into the top
        // byte.
        final int flashColor = (alpha << 24) | (COLOR_FLASH & 0x00FFFFFF);

        // Four strips in order: top, bottom, left, right. Each corner square is covered by two
        // strips.
        drawContext.method_25294(0, 0, screenWidth, FLASH_THICKNESS, flashColor);
        drawContext.method_25294(0, screenHeight - FLASH_THICKNESS, screenWidth, screenHeight, flashColor);
        drawContext.method_25294(0, 0, FLASH_THICKNESS, screenHeight, flashColor);
        drawContext.method_25294(screenWidth - FLASH_THICKNESS, 0, screenWidth, screenHeight, flashColor);
    }
}
