package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the game's in-game interface, which holds the open screen. */
public class Gui {
    Screen screen;

    /** The open screen, or null in the game. */
    public Screen screen() {
        return screen;
    }

    /** Used by the client when a screen opens or closes. */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
