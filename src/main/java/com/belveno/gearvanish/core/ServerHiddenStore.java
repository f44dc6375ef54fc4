package com.belveno.gearvanish.core;

import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-authoritative record of what each player hides, keyed by UUID.
 * In memory only.
 */
public final class ServerHiddenStore {
    /**
     * Concurrent, since packet handling and join/leave events may touch it from different threads.
     * Entries last until the player leaves or the server stops.
     */
    private static final Map<UUID, Integer> MASKS = new ConcurrentHashMap<>();

    private ServerHiddenStore() {}

    /**
     * Records a player's mask and broadcasts it to every player (the sender
     * included). No-op when the mask is unchanged.
     */
    public static void set(ServerPlayer player, int rawMask) {
        // Sanitized before storing, so the comparison and the broadcast both use the cleaned
        // value.
        int mask = ModeSet.sanitize(rawMask);
        Integer previous = MASKS.put(player.getUUID(), mask);
        // The first mask from a player (previous is null) is always broadcast; after that only
        // changes are. previous is an Integer, and comparing it with the int mask unboxes it.
        if (previous != null && previous == mask) {
            return;
        }
        broadcast(player.level().getServer(), new SyncHiddenPayload(player.getUUID(), mask));
    }

    /** A player joined: give them everyone's current state. */
    public static void onPlayerJoined(ServerPlayer joined) {
        for (Map.Entry<UUID, Integer> entry : MASKS.entrySet()) {
            // Entries are sent one packet per known player and include the joining player's own
            // entry if one is already stored.
            GearVanishNetwork.get().sendToPlayer(joined, new SyncHiddenPayload(entry.getKey(), entry.getValue()));
        }
    }

    /** A player left: drop their state everywhere. */
    public static void onPlayerLeft(ServerPlayer left) {
        if (MASKS.remove(left.getUUID()) != null) {
            // -1 is the mask sent to everyone when a player leaves; it goes out only if the player
            // had a stored entry.
            broadcast(left.level().getServer(), new SyncHiddenPayload(left.getUUID(), SyncHiddenPayload.REMOVE));
        }
    }

    /** Server stopped: forget everything. */
    public static void onServerStopped() {
        // Nothing is sent here; it only clears the map.
        MASKS.clear();
    }

    private static void broadcast(MinecraftServer server, SyncHiddenPayload payload) {
        // Without a server there is no player list to reach, so the mask stays stored but is not
        // sent.
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            GearVanishNetwork.get().sendToPlayer(player, payload);
        }
    }
}
