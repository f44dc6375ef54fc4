package net.minecraft.client.gui.components.events;

/** Stand-in for the game's GUI input listener: something on a screen that takes clicks. */
public interface GuiEventListener {
    /** A left click; true when it was taken. */
    default boolean mouseClicked(double mouseX, double mouseY) {
        return false;
    }
}
