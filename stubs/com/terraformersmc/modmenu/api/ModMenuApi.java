// Stand-in for Mod Menu's entrypoint type: its config button opens the screen that this factory makes.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    ConfigScreenFactory<?> getModConfigScreenFactory();
}
