// Stand-in for Fabric API's HUD element: the host renders each registered one every frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudElement {

    void render(class_332 drawContext, class_9779 tickCounter);
}
