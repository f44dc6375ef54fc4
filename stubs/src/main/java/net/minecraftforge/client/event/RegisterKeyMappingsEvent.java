package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

import standin.Host;

/** Stand-in for Forge's key registration event, posted on the mod bus. */
public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) {
        Host.registerKeyMapping(mapping);
    }
}
