/*
 * Static helpers for reading the client's currently open screen and switching to a new one, so
 * callers share one access point.
 */
package com.belveno.gearvanish.core;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Client screen access shims. */
public final class ClientCompat {
    private ClientCompat() {}

    public static Screen currentScreen(Minecraft mc) {
        return mc.gui.screen();
    }

    public static void openScreen(Minecraft mc, Screen screen) {
        mc.setScreenAndShow(screen);
    }
}
