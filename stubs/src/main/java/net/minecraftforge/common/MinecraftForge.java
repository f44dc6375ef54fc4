package net.minecraftforge.common;

import standin.EventBusCore;

/** Stand-in for Forge's game event bus. */
public final class MinecraftForge {
    public static final EventBusCore EVENT_BUS = new EventBusCore();

    private MinecraftForge() {}
}
