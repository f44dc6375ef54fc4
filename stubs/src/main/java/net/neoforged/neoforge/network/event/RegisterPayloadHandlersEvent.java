package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge's payload registration event, posted on the mod bus. */
public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** A registrar for one protocol version; the stand-in has one version. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
