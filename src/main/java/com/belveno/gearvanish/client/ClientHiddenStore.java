package com.belveno.gearvanish.client;

import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modes other players have chosen, as packed {@link ModeSet} values keyed by UUID.
 */
public final class ClientHiddenStore {
    /**
     * Concurrent because sync entries and render lookups may run on different threads.
     */
    private static final Map<UUID, Integer> MODES = new ConcurrentHashMap<>();

    private ClientHiddenStore() {}

    /** Applies a sync entry. Packed value {@link SyncHiddenPayload#REMOVE} removes the player's entry. */
    public static void accept(UUID player, int packed) {
        // -1 is the removal marker; sanitize could never produce it, since sanitize clears the
        // sign bit.
        if (packed == SyncHiddenPayload.REMOVE) {
            MODES.remove(player);
        } else {
            // Stored sanitized, so readers never see out-of-range slot values.
            MODES.put(player, ModeSet.sanitize(packed));
        }
    }

    /** The packed modes of a player, or {@link ModeSet#VANILLA} when none are known. */
    public static int get(UUID player) {
        Integer packed = MODES.get(player);
        return packed == null ? ModeSet.VANILLA : packed;
    }

    public static void clear() {
        MODES.clear();
    }
}
