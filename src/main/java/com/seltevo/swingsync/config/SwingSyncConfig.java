/*
 * Declares the persisted client settings as an AutoConfig data class, stored as JSON through Gson
 * under the mod id. Static getters read the live holder. Each getter catches any failure, logs a
 * warning and returns the same value as its field initialiser, so the HUD can call them every
 * frame without extra handling. createScreen builds the generated settings screen used by both the
 * key binding and Mod Menu.
 */
package com.seltevo.swingsync.config;

import com.seltevo.swingsync.SwingSyncMod;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Config(name = SwingSyncMod.MOD_ID)
public class SwingSyncConfig implements ConfigData {

    private static final Logger LOGGER = LoggerFactory.getLogger(SwingSyncMod.MOD_NAME);
    /**
     * The placeholders take the field name and the fallback value. The exception is passed as the
     * extra last argument, so SLF4J logs its stack trace.
     */
    private static final String LOG_CONFIG_ACCESS_ERROR = "Failed to read config '{}', using default: {}";

    public enum BarPosition {
        TOP_LEFT("Top Left"),
        TOP_CENTER("Top Center"),
        TOP_RIGHT("Top Right"),
        MID_LEFT("Middle Left"),
        MID_CENTER("Middle Center"),
        MID_RIGHT("Middle Right"),
        BOTTOM_LEFT("Bottom Left"),
        BOTTOM_CENTER("Bottom Center"),
        BOTTOM_RIGHT("Bottom Right");

        /**
         * toString returns this label instead of the constant name. Gson still writes the constant
         * name to the JSON file.
         */
        private final String displayName;

        BarPosition(final String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return this.displayName;
        }
    }

    @ConfigEntry.Gui.Tooltip
    public boolean enabled = true;

    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.DROPDOWN)
    @ConfigEntry.Gui.Tooltip
    public BarPosition barPosition = BarPosition.BOTTOM_CENTER;

    @ConfigEntry.Gui.Tooltip
    public boolean readyFlash = true;

    @ConfigEntry.Gui.Tooltip
    public boolean showSegments = true;

    public static void init() {
        // Must run before get or createScreen, which both look up the holder by this class.
        AutoConfig.register(SwingSyncConfig.class, GsonConfigSerializer::new);
    }

    public static SwingSyncConfig get() {
        // Any failure here reaches the getters below, and they catch it.
        return AutoConfig.getConfigHolder(SwingSyncConfig.class).getConfig();
    }

    public static boolean isEnabled() {
        try { return get().enabled; }
        catch (final Exception e) { LOGGER.warn(LOG_CONFIG_ACCESS_ERROR, "enabled", true, e); return true; }
    }

    public static BarPosition getBarPosition() {
        try { return get().barPosition; }
        catch (final Exception e) { LOGGER.warn(LOG_CONFIG_ACCESS_ERROR, "barPosition", "BOTTOM_CENTER", e); return BarPosition.BOTTOM_CENTER; }
    }

    public static boolean isReadyFlashEnabled() {
        try { return get().readyFlash; }
        catch (final Exception e) { LOGGER.warn(LOG_CONFIG_ACCESS_ERROR, "readyFlash", true, e); return true; }
    }

    public static boolean shouldShowSegments() {
        try { return get().showSegments; }
        catch (final Exception e) { LOGGER.warn(LOG_CONFIG_ACCESS_ERROR, "showSegments", true, e); return true; }
    }

    public static class_437 createScreen(final class_437 parent) {
        // Unlike the getters, this lets failures propagate to the caller; the key handler catches
        // and logs them.
        return AutoConfig.getConfigScreen(SwingSyncConfig.class, parent).get();
    }
}
