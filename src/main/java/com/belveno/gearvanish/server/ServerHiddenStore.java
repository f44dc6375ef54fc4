package com.belveno.gearvanish.server;

import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Server-authoritative store of each player's mask, keyed by player UUID.
 *
 * <p>Everyone's recorded mask is pushed to a player when they log in, so their
 * client rebuilds the hidden set for other players. A player's record is
 * dropped when they log out and all online players are told to forget it.</p>
 */
public final class ServerHiddenStore {
    private static final Map<UUID, Integer> MASKS = new ConcurrentHashMap<>();

    private ServerHiddenStore() {
    }

    /** Record a player's new mask and push it to everyone online if it changed. */
    public static void set(final ServerPlayer player, final int rawMask) {
        int mask = ModeSet.sanitize(rawMask);
        // put() returns the old value, so storing and change detection happen in one map call.
        Integer previous = MASKS.put(player.getUUID(), mask);
        // Compare only when a previous value exists; unboxing a null Integer would throw. An
        // unchanged mask sends nothing.
        if (previous != null && previous == mask) {
            return;
        }
        // The sender is included in the broadcast, so their own client learns the sanitized mask.
        broadcast(player.level().getServer(), new SyncHiddenPayload(player.getUUID(), mask));
    }

    /** Replay every recorded mask to a player who just joined. */
    @SubscribeEvent
    public static void onLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joined)) {
            return;
        }
        // The joining player may already be in the map if they set a mask before this event, so
        // they can receive their own entry too.
        for (var entry : MASKS.entrySet()) {
            send(joined, new SyncHiddenPayload(entry.getKey(), entry.getValue()));
        }
    }

    /** Drop the leaving player's record and tell everyone to forget them. */
    @SubscribeEvent
    public static void onLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer left)) {
            return;
        }
        // The -1 broadcast only goes out if a record existed, so players who never set a mask
        // cause no traffic.
        if (MASKS.remove(left.getUUID()) != null) {
            // A mask of -1 tells clients to forget this player.
            broadcast(left.level().getServer(), new SyncHiddenPayload(left.getUUID(), SyncHiddenPayload.REMOVE));
        }
    }

    /** A store tied to a server session; clear it between servers / on shutdown. */
    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        // Logout events may not run for everyone at shutdown, so the static map is emptied here to
        // keep stale UUIDs out of the next session.
        MASKS.clear();
    }

    private static void broadcast(final MinecraftServer server, final SyncHiddenPayload payload) {
        // getServer() can be null on a player detached from a server; nothing is sent then.
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            send(player, payload);
        }
    }

    // Only send if the player's client declared the channel (i.e. it has this
    // mod), so a vanilla / non-modded client doesn't receive an unknown payload.
    private static void send(final ServerPlayer player, final SyncHiddenPayload payload) {
        if (player.connection.hasChannel(SyncHiddenPayload.TYPE)) {
            player.connection.send(payload);
        }
    }
}
