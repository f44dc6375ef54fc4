/*
 * Wires the client side into Forge. init registers ForgeConfig.SPEC as the client config file and
 * installs a ForgeConfig as the GearVanishConfig. It then adds the key registration on the mod bus
 * and a mod-list settings-screen factory, and registers ClientEvents on the Forge bus last.
 * ClientEvents passes ticks, attacks, login and logout, and screen init and render events on to
 * GearVanishClient.
 */
package com.belveno.gearvanish.forge;

import com.belveno.gearvanish.client.GearVanishScreen;
import com.belveno.gearvanish.core.GearKeys;
import com.belveno.gearvanish.core.GearVanishClient;
import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Client-only setup, reached from the mod class only when running on a client.
 */
public final class GearVanishForgeClient {

    private GearVanishForgeClient() {
    }

    public static void init(FMLJavaModLoadingContext ctx) {
        // Until Forge loads this file, the ForgeConfig getters return their built-in defaults.
        ctx.registerConfig(ModConfig.Type.CLIENT, ForgeConfig.SPEC, GearVanishConfig.FILE_NAME);
        GearVanishConfig.set(new ForgeConfig());

        ctx.getModEventBus().addListener(GearVanishForgeClient::registerKeys);

        // Lets the mod list open the settings screen.
        ctx.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new GearVanishScreen(parent))
        );

        // Registering the class, not an instance, means only its static @SubscribeEvent methods
        // are subscribed.
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
    }

    /**
     * Registers the key that opens the screen; this event is raised on the mod bus.
     */
    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(GearKeys.OPEN_SCREEN);
    }

    public static final class ClientEvents {

        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in both a START and an END phase. Filtering to END calls tick once
            // per tick.
            if (event.phase == TickEvent.Phase.END) {
                GearVanishClient.tick(Minecraft.getInstance());
            }
        }

        @SubscribeEvent
        public static void onAttack(AttackEntityEvent event) {
            // The event fires on both sides; only the client-side one counts here.
            if (event.getEntity().level().isClientSide()) {
                GearVanishClient.onAttack();
            }
        }

        @SubscribeEvent
        public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
            GearVanishClient.onLoggingIn();
        }

        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            GearVanishClient.onLoggingOut();
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            // event::addListener lets GearVanishClient add elements to the screen that was just
            // initialized.
            GearVanishClient.onScreenInit(event.getScreen(), event::addListener);
        }

        @SubscribeEvent
        public static void onScreenRender(ScreenEvent.Render.Pre event) {
            // Pre fires before the screen draws itself.
            GearVanishClient.onScreenRender(event.getScreen());
        }
    }
}
