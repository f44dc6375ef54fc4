package standin;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Part of the stand-in host: the shared engine behind the Forge and NeoForge event bus stand-ins.
 * Listeners are static methods carrying the bus's subscribe annotation, or lambdas, which are
 * matched to an event by their parameter type.
 */
public class EventBusCore implements net.neoforged.bus.api.IEventBus, net.minecraftforge.eventbus.api.IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private record Listener(Class<?> type, Consumer<Object> call) {}

    /** Adds a lambda or method reference; its event type is found when an event fails its cast. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Object>) listener));
    }

    /** Adds one static subscriber method. */
    public void addMethod(Method method) {
        method.setAccessible(true);
        listeners.add(new Listener(method.getParameterTypes()[0], event -> {
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Listener " + method + " failed", e.getCause() == null ? e : e.getCause());
            }
        }));
    }

    /** Adds every static method of the class that carries the annotation. */
    public void registerStatic(Class<?> type, Class<? extends Annotation> subscribe) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(subscribe) && Modifier.isStatic(method.getModifiers())) {
                addMethod(method);
            }
        }
    }

    /** Forge's registration: the static {@code @SubscribeEvent} methods of a class. */
    @Override
    public void register(Object target) {
        // Only a Class is taken here; Forge's bus also takes an object and registers its instance
        // methods that carry @SubscribeEvent.
        registerStatic((Class<?>) target, net.minecraftforge.eventbus.api.SubscribeEvent.class);
    }

    /** Calls every listener of the event's type. */
    public <T> T post(T event) {
        for (Listener listener : listeners) {
            if (listener.type == null) {
                try {
                    listener.call.accept(event);
                } catch (ClassCastException e) {
                    // Thrown by the lambda's own cast (its frame is hidden): not this listener's event.
                    String top = e.getStackTrace()[0].getClassName();
                    if (!top.contains("$$Lambda") && !top.equals(EventBusCore.class.getName())) {
                        throw e;
                    }
                }
            } else if (listener.type.isInstance(event)) {
                listener.call.accept(event);
            }
        }
        return event;
    }
}
