package net.minecraftforge.client.event;

import standin.ScreenEvents;

/**
 * Stand-in for Forge's screen events. {@code ScreenEvent.Init.Post} and
 * {@code ScreenEvent.Render.Pre} are declared once in the stand-in host for both loaders.
 */
public abstract class ScreenEvent extends ScreenEvents {
    private ScreenEvent() {
        super(null);
    }
}
