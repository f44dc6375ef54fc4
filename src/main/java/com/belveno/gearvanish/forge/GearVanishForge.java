package com.belveno.gearvanish.forge;

import com.belveno.gearvanish.core.ServerHiddenStore;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Forge entry. Sets up the network and the server events, and runs the client setup only on a client.
 */
@Mod("gearvanish")
public class GearVanishForge {

    public GearVanishForge(FMLJavaModLoadingContext ctx) {
        // The channel and its messages are set up on both sides, so the server can receive and the
        // client can sync.
        ForgeNetwork.register();

        // Server events go on the game bus, and are registered on clients too because singleplayer
        // hosts an integrated server.
        MinecraftForge.EVENT_BUS.register(ServerEvents.class);

        // Client classes are only touched behind this check, so a dedicated server never loads them.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            GearVanishForgeClient.init(ctx);
        }
    }

    public static final class ServerEvents {

        private ServerEvents() {
        }

        @SubscribeEvent
        public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Only server-side players are passed on; client-side entities in the same event
                // are ignored.
                ServerHiddenStore.onPlayerJoined(player);
            }
        }

        @SubscribeEvent
        public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                ServerHiddenStore.onPlayerLeft(player);
            }
        }

        @SubscribeEvent
        public static void onServerStopped(ServerStoppedEvent event) {
            // Lets the store drop per-world state so a later world on the same client starts
            // fresh.
            ServerHiddenStore.onServerStopped();
        }
    }
}
