/*
 * Wires the shared client logic into NeoForge in two parts: the constructor runs once when the mod
 * is built and does its setup on the mod bus, while ClientEvents is found by its annotation and
 * relays game events each time they fire. GearVanishClient holds the behaviour. This class only
 * turns event objects into the arguments it needs, such as the current screen and a callback that
 * adds widgets.
 */
package com.belveno.gearvanish.neoforge;

import com.belveno.gearvanish.client.GearVanishScreen;
import com.belveno.gearvanish.core.GearKeys;
import com.belveno.gearvanish.core.GearVanishClient;
import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/**
 * Client-only: registers the client config, the keys and the config screen,
 * and forwards the client events to {@link GearVanishClient}.
 */
@Mod(value = "gearvanish", dist = Dist.CLIENT)
public class GearVanishClientNeoForge {

    public GearVanishClientNeoForge(final IEventBus modBus, final ModContainer container) {
        // A CLIENT config is kept per client under GearVanishConfig.FILE_NAME and is not loaded
        // yet at this point, which is why NeoForgeConfig falls back until SPEC reports it is
        // loaded.
        container.registerConfig(ModConfig.Type.CLIENT, NeoForgeConfig.SPEC, GearVanishConfig.FILE_NAME);
        // NeoForgeConfig keeps no state of its own and reads the static spec values, so this one
        // instance serves all core code that asks GearVanishConfig for settings.
        GearVanishConfig.set(new NeoForgeConfig());

        modBus.addListener((final RegisterKeyMappingsEvent event) -> {
            // The categories are set up inside the same event, just before the open-screen mapping
            // is handed to NeoForge.
            GearKeys.registerCategories();
            event.register(GearKeys.OPEN_SCREEN);
        });

        // Lets NeoForge's mod list open GearVanishScreen, passing on only the parent screen.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mc, parent) -> new GearVanishScreen(parent));
    }

    /**
     * Without a bus argument this subscribes to the game bus, and Dist.CLIENT keeps the class from
     * loading on a dedicated server.
     */
    @EventBusSubscriber(modid = "gearvanish", value = Dist.CLIENT)
    public static final class ClientEvents {

        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(final ClientTickEvent.Post event) {
            // The Post variant runs once per client tick, after the game has processed that tick.
            GearVanishClient.tick(Minecraft.getInstance());
        }

        @SubscribeEvent
        public static void onAttack(final AttackEntityEvent event) {
            // AttackEntityEvent fires on both logical sides, and in singleplayer the integrated
            // server fires it too, so only the client-side copy triggers onAttack.
            if (event.getEntity().level().isClientSide()) {
                GearVanishClient.onAttack();
            }
        }

        @SubscribeEvent
        public static void onLoggingIn(final ClientPlayerNetworkEvent.LoggingIn event) {
            GearVanishClient.onLoggingIn();
        }

        @SubscribeEvent
        public static void onLoggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {
            GearVanishClient.onLoggingOut();
        }

        @SubscribeEvent
        public static void onScreenInit(final ScreenEvent.Init.Post event) {
            // Init.Post runs after the screen has built its own widgets, and event::addListener
            // lets GearVanishClient add more to it.
            GearVanishClient.onScreenInit(event.getScreen(), event::addListener);
        }

        @SubscribeEvent
        public static void onScreenRender(final ScreenEvent.Render.Pre event) {
            // Render.Pre fires every frame, before the screen draws.
            GearVanishClient.onScreenRender(event.getScreen());
        }
    }
}
