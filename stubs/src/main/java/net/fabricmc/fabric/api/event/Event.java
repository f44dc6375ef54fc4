package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stand-in for Fabric API's event: callbacks registered, then invoked in order. */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls every registered callback; used by the stand-in loader. */
    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }
}
