/*
 * Drives the SwingSync client mod end to end through GameHost: each test resets the static
 * registries and the shared client, writes config/swingsync.json if the test supplies one, then
 * loads the entrypoints from fabric.mod.json. A frame is rendered by giving the client singleton a
 * player with a fixed cooldown progress, then reading back the fills the draw context recorded,
 * each as {x1, y1, x2, y2, argb}. Index 0 is the backdrop, then the bar (one solid fill or one
 * fill per segment), then any flash strips. Settings changed through SwingSyncConfig.get() take
 * effect on the next frame without reloading.
 */
package com.seltevo.swingsync;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonParser;
import com.seltevo.swingsync.config.SwingSyncConfig;
import com.terraformersmc.modmenu.api.ModMenuApi;

import host.GameHost;
import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Runs the mod as the game does, through the host example, on an 854x480 window in the working directory. */
class SwingSyncTest {

    /**
     * Resolved against the working directory, the same path the config serializer reads and writes
     * for the name swingsync.
     */
    private static final Path CONFIG = Path.of("config", "swingsync.json");
    /**
     * AutoConfig builds screen titles as text.autoconfig.<name>.title, so this marks the config
     * screen in the key and Mod Menu tests.
     */
    private static final String CONFIG_TITLE = "text.autoconfig.swingsync.title";

    /**
     * The client singleton the mod also reads, so the player or screen set here is what the HUD
     * and the key handler see.
     */
    private final class_310 client = class_310.method_1551();
    private ModMenuApi modMenu;

    @BeforeEach
    void startGame() throws Exception {
        // These registries are static and outlive a test; without clearing them, each load would
        // add another HUD element, key binding and tick listener. Clearing the holders also lets a
        // failed load leave no config registered.
        AutoConfig.HOLDERS.clear();
        KeyBindingHelper.BINDINGS.clear();
        HudElementRegistry.ELEMENTS.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        // The singleton keeps its player and open screen across tests, so both go back to the
        // state outside a world.
        client.field_1724 = null;
        client.method_1507(null);
        Files.deleteIfExists(CONFIG);
    }

    /** Writes the config file, unless null, then loads the mod from fabric.mod.json. */
    private void load(final String configJson) throws Exception {
        if (configJson != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, configJson);
        }
        // Kept for the Mod Menu test, which asks it for the config screen factory.
        modMenu = GameHost.load();
    }

    /** One frame in a world, with the player's cooldown at the given progress: the fills drawn. */
    private List<int[]> frame(final float progress) {
        client.field_1724 = new class_746(progress);
        return GameHost.frame();
    }

    @Test
    void loadRunsTheEntrypointsWhichRegisterTheHudElementAndTheJKey() throws Exception {
        load(null);
        assertEquals(List.of(class_2960.method_60655("swingsync", "cooldown_bar")),
            List.copyOf(HudElementRegistry.ELEMENTS.keySet()));
        assertEquals(GLFW.GLFW_KEY_J, KeyBindingHelper.BINDINGS.get(0).keyCode);
        assertEquals(SwingSyncModMenu.class, modMenu.getClass());
    }

    @Test
    void settingsAreReadFromTheFileOrWrittenThereAsDefaults() throws Exception {
        load(null);
        assertEquals(JsonParser.parseString(
                "{\"enabled\": true, \"barPosition\": \"BOTTOM_CENTER\", \"readyFlash\": true, \"showSegments\": true}"),
            JsonParser.parseString(Files.readString(CONFIG)));

        load("{\"barPosition\": \"TOP_LEFT\", \"showSegments\": false}");
        final List<int[]> fills = frame(0.3f);
        // The 100x8 bar starts at 10,10, and the backdrop pads it by 2 pixels on each side: 8..112
        // by 8..20.
        assertArrayEquals(new int[]{ 8, 8, 112, 20, 0x5A000000 }, fills.get(0));
        // With segments off, 0.3 gives one solid fill 30 pixels wide, 10..40, in red because
        // progress is below one half.
        assertArrayEquals(new int[]{ 10, 10, 40, 18, 0xFFFF4444 }, fills.get(1));
    }

    @Test
    void whileNoConfigIsRegisteredTheGettersGiveTheDefaults() throws Exception {
        load("{"); // the file can't be read, so init fails and the client goes on without it
        final List<int[]> fills = frame(1f);
        // Green shows the default colours and segments apply, and the first full frame after load
        // also flashes.
        assertArrayEquals(new int[]{ 377, 412, 386, 420, 0xFF44FF88 }, fills.get(1));
        // Backdrop, ten segments, then the four flash strips.
        assertEquals(1 + 10 + 4, fills.size());
    }

    @Test
    void barIsDrawnOverABackdropAtTheConfiguredPlace() throws Exception {
        load(null);
        final List<int[]> fills = frame(0.3f);
        // Default BOTTOM_CENTER: x = (854 - 100) / 2 = 377 and y = 412, so the backdrop runs
        // 375..479 by 410..422.
        assertArrayEquals(new int[]{ 375, 410, 479, 422, 0x5A000000 }, fills.get(0));
        assertArrayEquals(new int[]{ 377, 412, 386, 420, 0xFFFF4444 }, fills.get(1));
        // Backdrop plus three segments for 0.3.
        assertEquals(1 + 3, fills.size());
    }

    @Test
    void readyFlashDrawsFourOpaqueEdgeStripsThenFadesOverTwentyFrames() throws Exception {
        load(null);
        // A frame below full comes first, since the flash starts only on the change to full.
        frame(0.9f);
        final int green = 0xFF44FF88;
        // Top, bottom, left and right strips, 6 pixels thick across the whole 854x480 window, come
        // after the backdrop and ten segments.
        assertArrayEquals(new int[][]{ { 0, 0, 854, 6, green }, { 0, 474, 854, 480, green },
                { 0, 0, 6, 480, green }, { 848, 0, 854, 480, green } },
            frame(1f).subList(11, 15).toArray(int[][]::new));
        // Frames 2 to 19 of the flash, so the next call is the twentieth.
        for (int frame = 2; frame < 20; frame++) frame(1f);
        // By the twentieth frame the alpha has fallen to 0x0D, and on the twenty-first only the
        // backdrop and segments remain.
        assertEquals(0x0D44FF88, frame(1f).get(11)[4]);
        assertEquals(11, frame(1f).size());
    }

    @Test
    void jKeyOpensTheConfigScreenOverTheOpenOne() throws Exception {
        load(null);
        final class_437 open = new class_437("open", null);
        client.method_1507(open);
        client.field_1724 = new class_746(0f);
        // The press is queued on the binding and consumed by the mod's listener during the one end
        // of tick that follows.
        GameHost.press(GLFW.GLFW_KEY_J);
        assertEquals(CONFIG_TITLE, client.field_1755.title);
        // The screen that was open becomes the parent the config screen returns to.
        assertSame(open, client.field_1755.parent);
    }

    @Test
    void modMenuOpensTheConfigScreenOverItsOwn() throws Exception {
        load(null);
        final class_437 modList = new class_437("mods", null);
        final class_437 screen = modMenu.getModConfigScreenFactory().create(modList);
        assertEquals(CONFIG_TITLE, screen.title);
        assertSame(modList, screen.parent);
    }

    @Test
    void barSitsAtEachOfTheNinePositions() throws Exception {
        load(null);
        // Expected top-left corners by ordinal, row by row; 744 = 854 - 10 - 100 and 236 = (480 -
        // 8) / 2.
        final int[][] corners = { { 10, 10 }, { 377, 10 }, { 744, 10 }, { 10, 236 }, { 377, 236 }, { 744, 236 },
            { 10, 412 }, { 377, 412 }, { 744, 412 } };
        for (final SwingSyncConfig.BarPosition position : SwingSyncConfig.BarPosition.values()) {
            SwingSyncConfig.get().barPosition = position;
            // Index 1 is the first segment, whose left and top edges are the bar's corner.
            final int[] bar = frame(1f).get(1);
            assertArrayEquals(corners[position.ordinal()], new int[]{ bar[0], bar[1] }, position.name());
        }
    }

    @Test
    void segmentsRoundToTheNearestTenthAndTheSolidFillToThePixel() throws Exception {
        load(null);
        // The segment count rounds half up: 0.44 gives 4 and 0.45 gives 5.
        assertEquals(1 + 4, frame(0.44f).size());
        assertEquals(1 + 5, frame(0.45f).size());
        // The tenth segment starts at 377 + 9 * 10 = 467 and is 9 pixels wide, so segments are 10
        // pixels apart.
        assertArrayEquals(new int[]{ 467, 412, 476, 420, 0xFF44FF88 }, frame(1f).get(10));
        SwingSyncConfig.get().showSegments = false;
        // The solid fill is 0.37 of 100 pixels, 37, so it runs 377..414.
        assertArrayEquals(new int[]{ 377, 412, 414, 420, 0xFFFF4444 }, frame(0.37f).get(1));
    }

    @Test
    void colourTurnsYellowAtHalfAndGreenAtFourFifths() throws Exception {
        load(null);
        // Red below 0.5, yellow from 0.5 up to 0.8, green from 0.8.
        assertEquals(0xFFFF4444, frame(0.49f).get(1)[4]);
        assertEquals(0xFFFFD700, frame(0.5f).get(1)[4]);
        assertEquals(0xFFFFD700, frame(0.79f).get(1)[4]);
        assertEquals(0xFF44FF88, frame(0.8f).get(1)[4]);
    }

    @Test
    void nothingIsDrawnWhenDisabledOrWithoutAPlayer() throws Exception {
        load("{\"enabled\": false}");
        assertEquals(List.of(), frame(1f));
        SwingSyncConfig.get().enabled = true;
        // Enabled again but outside a world, so still nothing is drawn.
        client.field_1724 = null;
        assertEquals(List.of(), GameHost.frame());
    }

    @Test
    void flashStartsOnlyAsTheCooldownBecomesFullAndWhileReadyFlashIsOn() throws Exception {
        load("{\"readyFlash\": false}");
        // The first full frame does not flash while readyFlash is off.
        assertEquals(11, frame(1f).size());
        SwingSyncConfig.get().readyFlash = true;
        // Turning it on later does not flash, because the cooldown was already full on the
        // previous frame.
        assertEquals(11, frame(1f).size());
        frame(0.2f);
        // After a frame at 0.2, the change back to full flashes.
        assertEquals(11 + 4, frame(1f).size());
    }

    @Test
    void jKeyOpensNothingOutsideAWorld() throws Exception {
        load(null);
        GameHost.press(GLFW.GLFW_KEY_J);
        assertNull(client.field_1755);
    }

    @Test
    void hudLogsAndDrawsNothingForAnUnknownBarPosition() throws Exception {
        // Gson reads an unknown enum name as null, so the bar has no position.
        load("{\"barPosition\": \"NOWHERE\"}");
        assertEquals(List.of(), frame(1f));
    }
}
