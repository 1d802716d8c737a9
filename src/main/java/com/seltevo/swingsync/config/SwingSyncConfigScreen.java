package com.seltevo.swingsync.config;

import net.minecraft.class_437;

/**
 * Provides the Cloth Config screen for SwingSync.
 */
public class SwingSyncConfigScreen {

    /**
     * Delegates unchanged, and exceptions propagate to Mod Menu's factory call.
     */
    public static class_437 create(final class_437 parent) {
        return SwingSyncConfig.createScreen(parent);
    }
}
