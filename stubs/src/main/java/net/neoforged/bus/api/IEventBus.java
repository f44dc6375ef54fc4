package net.neoforged.bus.api;

import java.util.function.Consumer;

/** Stand-in for NeoForge's event bus; the host's {@code standin.EventBusCore} is the one there is. */
public interface IEventBus {
    <T> void addListener(Consumer<T> listener);
}
