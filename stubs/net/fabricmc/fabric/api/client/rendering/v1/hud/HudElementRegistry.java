// Stand-in for Fabric API's HUD element registry: it keeps the elements by id, in the order they are drawn.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class HudElementRegistry {

    public static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(final class_2960 id, final HudElement element) {
        ELEMENTS.put(id, element);
    }
}
