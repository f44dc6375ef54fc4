package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's event bus; the host's {@code standin.EventBusCore} is the one there is. */
public interface IEventBus {
    <T> void addListener(Consumer<T> listener);

    /** Adds the static {@link SubscribeEvent} methods of a class. */
    void register(Object target);
}
