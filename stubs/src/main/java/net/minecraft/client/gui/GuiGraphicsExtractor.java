package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's GUI draw list: each call is kept as a line of text, so the console can
 * show what a screen drew.
 */
public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    /** The colour is ARGB: text whose alpha is zero is fully transparent and draws nothing. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        if ((color >>> 24) == 0) {
            return;
        }
        drawn.add(String.format("text \"%s\" centred at %d,%d", text.getString(), x, y));
    }

    /** Draws a GUI sprite from {@code assets/NAMESPACE/textures/gui/sprites/PATH.png}. */
    public void blitSprite(Identifier sprite, int x, int y, int width, int height) {
        String file = "assets/" + sprite.namespace() + "/textures/gui/sprites/" + sprite.path() + ".png";
        boolean found = Thread.currentThread().getContextClassLoader().getResource(file) != null;
        drawn.add(String.format("sprite %s at %d,%d %dx%d%s", sprite, x, y, width, height, found ? "" : " (missing texture)"));
    }

    /** Kept for what the stand-in's own widgets and renderers draw. */
    public void record(String line) {
        drawn.add(line);
    }

    public List<String> drawn() {
        return drawn;
    }
}
