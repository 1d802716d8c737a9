/*
 * Hooks into Mod Menu by returning a factory that builds the settings screen, which delegates to
 * AutoConfig with the given parent.
 */
package com.seltevo.swingsync;

import com.seltevo.swingsync.config.SwingSyncConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class SwingSyncModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SwingSyncConfigScreen::create;
    }
}
