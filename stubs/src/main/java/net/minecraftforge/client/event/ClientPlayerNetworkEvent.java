package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's client connection events. */
public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client logged in to a world. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {}

    /** The client is leaving the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
