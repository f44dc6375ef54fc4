package com.belveno.gearvanish.client;

import com.belveno.gearvanish.GearVanish;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Client-side companion to the common mod under the same id; it is only loaded on the client.
 */
@Mod(value = GearVanish.MODID, dist = Dist.CLIENT)
public class GearVanishClientMod {

    public static final KeyMapping OPEN_SCREEN = new KeyMapping(
        "key.gearvanish.open",
        InputConstants.Type.KEYSYM,
        InputConstants.UNKNOWN.getValue(), // unbound by default
        "key.categories.gearvanish"
    );

    public GearVanishClientMod(IEventBus modBus, ModContainer container) {
        // Client config type means each player keeps their own file, which the server never syncs.
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "gearvanish-client.toml");
        // Key mappings must be registered on the mod bus during that event.
        modBus.addListener(GearVanishClientMod::onRegisterKeyMappings);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SCREEN);
    }
}
