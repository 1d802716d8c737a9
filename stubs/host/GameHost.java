// Host example, not the game: it plays Minecraft with Fabric Loader and Mod Menu for SwingSync. It loads the
// mod from fabric.mod.json as Fabric does, then runs frames and ticks on the steps it is given.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public final class GameHost {

    /** Runs the main and client entrypoints of fabric.mod.json, and returns the modmenu one. */
    public static ModMenuApi load() throws Exception {
        final JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                GameHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (final JsonElement entry : entrypoints.getAsJsonArray("main")) entrypoint(entry.getAsString());
        for (final JsonElement entry : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) entrypoint(entry.getAsString())).onInitializeClient();
        }
        return (ModMenuApi) entrypoint(entrypoints.getAsJsonArray("modmenu").get(0).getAsString());
    }

    /** An entry Class::method is a static method, which is run; a class entry is created. */
    private static Object entrypoint(final String entry) throws ReflectiveOperationException {
        final String[] parts = entry.split("::");
        final Class<?> type = Class.forName(parts[0]);
        if (parts.length > 1) return type.getMethod(parts[1]).invoke(null);
        return type.getConstructor().newInstance();
    }

    /** Renders every registered HUD element, and returns the fills drawn. */
    public static List<int[]> frame() {
        final class_332 drawContext = new class_332();
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(drawContext, new class_9779()));
        return drawContext.fills;
    }

    public static void endTick() {
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(class_310.method_1551()));
    }

    /** Presses a key once, then runs one end of client tick. */
    public static void press(final int keyCode) {
        KeyBindingHelper.BINDINGS.stream().filter(binding -> binding.keyCode == keyCode).forEach(class_304::press);
        endTick();
    }

    /**
     * Arguments: the window's scaled width and height, then steps: a number is the player's cooldown progress
     * for one frame and one end of tick, J presses J, M clicks Mod Menu's config button, none leaves the world.
     */
    public static void main(final String[] args) throws Exception {
        final class_310 client = class_310.method_1551();
        client.method_22683().scaledWidth = Integer.parseInt(args[0]);
        client.method_22683().scaledHeight = Integer.parseInt(args[1]);
        final ModMenuApi modMenu = load();
        class_437 shown = null;
        for (final String step : Arrays.copyOfRange(args, 2, args.length)) {
            switch (step) {
                case "J" -> press(GLFW.GLFW_KEY_J);
                case "M" -> client.method_1507(modMenu.getModConfigScreenFactory().create(client.field_1755));
                case "none" -> client.field_1724 = null;
                default -> {
                    client.field_1724 = new class_746(Float.parseFloat(step));
                    System.out.println("frame, progress " + step + ":");
                    for (final int[] fill : frame()) {
                        System.out.printf("  fill (%d, %d) to (%d, %d) #%08X%n", fill[0], fill[1], fill[2], fill[3], fill[4]);
                    }
                    endTick();
                }
            }
            if (client.field_1755 != shown) {
                shown = client.field_1755;
                System.out.println("screen: " + title(shown) + ", parent: " + title(shown.parent));
            }
        }
    }

    private static String title(final class_437 screen) {
        return screen == null ? "none" : screen.title;
    }
}
