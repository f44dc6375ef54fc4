/*
 * Mod entry point loaded on both physical sides. Its constructor does nothing. ServerEvents feeds
 * player logins, logouts and server shutdown into ServerHiddenStore, so the store learns when a
 * player's state starts, ends, and when the whole server goes away.
 */
package com.belveno.gearvanish.neoforge;

import com.belveno.gearvanish.core.ServerHiddenStore;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Server + common: anything that must also run on a dedicated server.
 */
@Mod("gearvanish")
public class GearVanishNeoForge {

    public GearVanishNeoForge(final IEventBus modBus, final ModContainer container) {

    }

    /**
     * Without a dist restriction this game-bus subscriber also runs on dedicated servers.
     */
    @EventBusSubscriber(modid = "gearvanish")
    public static final class ServerEvents {

        private ServerEvents() {
        }

        @SubscribeEvent
        public static void onLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
            // The pattern match keeps this to the server's ServerPlayer instance. Any other player
            // type is skipped.
            if (event.getEntity() instanceof final ServerPlayer joined) {
                ServerHiddenStore.onPlayerJoined(joined);
            }
        }

        @SubscribeEvent
        public static void onLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof final ServerPlayer left) {
                ServerHiddenStore.onPlayerLeft(left);
            }
        }

        @SubscribeEvent
        public static void onServerStopped(final ServerStoppedEvent event) {
            // Integrated servers fire this as well, so the store is also told each time a
            // singleplayer world closes.
            ServerHiddenStore.onServerStopped();
        }
    }
}
