package com.belveno.gearvanish.core;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-agnostic access to the networking channels. Each loader installs a
 * {@link #set backend} here; common code only ever talks to this interface.
 */
public interface GearVanishNetwork {
    /** Backend installed until a loader registers its real channels. */
    GearVanishNetwork NOOP = new GearVanishNetwork() {
        // Returning false makes pushIfChanged skip sending and keep retrying until a real backend
        // is installed.
        @Override
        public boolean canSendToServer() {
            return false;
        }

        @Override
        public void sendToServer(CustomPacketPayload payload) {
            // No channels registered yet, so there is nowhere to send.
        }

        @Override
        public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
            // No channels registered yet, so there is nowhere to send.
        }
    };

    /** Whether this client may send the hidden-state packet to the server. */
    boolean canSendToServer();

    /** Client → server. Callers must check {@link #canSendToServer} first. */
    void sendToServer(CustomPacketPayload payload);

    /** Server → one client. */
    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);

    final class Holder {
        /**
         * Volatile, so get() on any thread sees the backend a loader installs.
         */
        private static volatile GearVanishNetwork current = NOOP;

        private Holder() {}
    }

    static GearVanishNetwork get() {
        return Holder.current;
    }

    static void set(GearVanishNetwork network) {
        // A null argument goes back to NOOP, so callers never need a null check.
        Holder.current = network == null ? NOOP : network;
    }
}
