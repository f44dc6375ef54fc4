package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's {@code modmenu} entry point type. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
