/*
 * Client entry point: registers the client config spec under GearVanishConfig's file name and adds
 * a listener that registers the key mapping for opening the screen.
 */
package com.belveno.gearvanish.client;

import com.belveno.gearvanish.core.GearKeys;
import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class GearVanishClientMod {

    /** The one open key, unbound by default; GearKeys holds it. */
    public static final KeyMapping OPEN_SCREEN = GearKeys.OPEN_SCREEN;

    public GearVanishClientMod(IEventBus modBus, ModContainer container) {
        // Registers ClientConfig.SPEC as a CLIENT config; ClientConfig's accessors return
        // fallbacks until it is loaded.
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, GearVanishConfig.FILE_NAME);
        modBus.addListener(GearVanishClientMod::onRegisterKeyMappings);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registers the shared mapping that ClientEvents polls every tick.
        event.register(OPEN_SCREEN);
    }
}
