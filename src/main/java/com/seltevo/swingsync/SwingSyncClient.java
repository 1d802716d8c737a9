/*
 * Sets up the client side at startup. It first loads the AutoConfig-backed settings, then
 * registers a J-key binding and an end-of-tick handler that opens the config screen when the key
 * is pressed. Last, it adds a cooldown-bar HUD element that forwards every draw to one shared
 * SwingSyncHud instance. Each stage has its own try/catch, so a failure in the config, screen
 * opening or HUD rendering is logged and the remaining stages still run.
 */
package com.seltevo.swingsync;

import com.seltevo.swingsync.config.SwingSyncConfig;
import com.seltevo.swingsync.hud.SwingSyncHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SwingSyncClient is the client-side entry point for SwingSync.
 * It registers the J-key keybind, HUD element, and config system.
 */
public class SwingSyncClient implements ClientModInitializer {

    /**
     * Uses the same logger name as SwingSyncMod.LOGGER, so client messages appear under one name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SwingSyncMod.MOD_NAME);

    /**
     * Static so the tick lambda registered below can poll it; assigned once in onInitializeClient.
     */
    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing SwingSync client...");

        // ---- Config ----
        try {
            // Runs first because the key handler and the HUD both read the config. If it throws,
            // the HUD's config getters log a warning and return their defaults instead of failing.
            SwingSyncConfig.init();
            LOGGER.info("SwingSync config loaded successfully.");
        } catch (final Exception e) {
            LOGGER.error("Failed to initialize SwingSync config: {}", e.getMessage(), e);
        }

        // ---- J Key Binding ----
        openConfigKey = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.swingsync.open_config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                new class_304.class_11900(class_2960.method_60655(SwingSyncMod.MOD_ID, "keycategory"))
            )
        );
        LOGGER.info("SwingSync keybind registered (J key).");

        // ---- Handle keybind press each client tick ----
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses are ignored while field_1724 is null, the same condition the HUD uses to
            // skip drawing.
            if (client.field_1724 == null) return;
            // Loops until method_1436 returns false. Each true result builds a new config screen
            // with field_1755 as its parent and passes it to method_1507.
            while (openConfigKey.method_1436()) {
                try {
                    client.method_1507(SwingSyncConfig.createScreen(client.field_1755));
                    LOGGER.info("SwingSync config screen opened via keybind.");
                } catch (final Exception e) {
                    LOGGER.error("Failed to open SwingSync config screen: {}", e.getMessage(), e);
                }
            }
        });

        // ---- HUD ----
        final SwingSyncHud hud = new SwingSyncHud();

        // A registration failure is logged rather than thrown, so the client finishes starting
        // without the bar.
        try {
            HudElementRegistry.addLast(
                class_2960.method_60655(SwingSyncMod.MOD_ID, "cooldown_bar"),
                (drawContext, tickCounter) -> {
                    // Keeps any exception from hud.render inside this callback so it does not
                    // propagate into the HUD draw pass; it is logged on every frame it occurs.
                    try {
                        hud.render(drawContext, tickCounter);
                    } catch (final Exception e) {
                        LOGGER.error("Error rendering SwingSync HUD: {}", e.getMessage(), e);
                    }
                }
            );
            LOGGER.info("SwingSync HUD element registered successfully.");
        } catch (final Exception e) {
            LOGGER.error("Failed to register SwingSync HUD element: {}", e.getMessage(), e);
        }

        LOGGER.info("SwingSync client initialized!");
    }
}
