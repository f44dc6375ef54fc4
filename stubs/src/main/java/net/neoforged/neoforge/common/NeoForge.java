package net.neoforged.neoforge.common;

import standin.EventBusCore;

/** Stand-in for NeoForge's game event bus. */
public final class NeoForge {
    public static final EventBusCore EVENT_BUS = new EventBusCore();

    private NeoForge() {}
}
