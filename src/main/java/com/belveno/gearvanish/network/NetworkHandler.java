package com.belveno.gearvanish.network;

import com.belveno.gearvanish.client.ClientHiddenStore;
import com.belveno.gearvanish.server.ServerHiddenStore;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the GearVanish payloads on the {@code 1} protocol and wires them
 * to the server/client stores.
 *
 * <p>Uses {@code optional()} so the mod does not hard-depend on another side
 * being installed — a vanilla client joining this server, or a client joining
 * a vanilla server, will simply have no sync.</p>
 */
public final class NetworkHandler {
    private NetworkHandler() {
    }

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string "1"; optional() lets a peer without
        // these payloads still connect.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToServer(
                SetHiddenPayload.TYPE,
                SetHiddenPayload.STREAM_CODEC,
                NetworkHandler::onSetHidden);
        registrar.playToClient(
                SyncHiddenPayload.TYPE,
                SyncHiddenPayload.STREAM_CODEC,
                NetworkHandler::onSync);
    }

    /**
     * The mask is passed on raw here; ServerHiddenStore.set sanitizes it before storing or
     * broadcasting.
     */
    private static void onSetHidden(final SetHiddenPayload payload, final IPayloadContext context) {
        // Trust the sender's own player — never trust the payload to identify
        // who is being toggled.
        if (context.player() instanceof ServerPlayer sender) {
            ServerHiddenStore.set(sender, payload.mask());
        }
    }

    /**
     * A mask of -1 from the server means the player has logged out and should be forgotten.
     */
    private static void onSync(final SyncHiddenPayload payload, final IPayloadContext context) {
        ClientHiddenStore.accept(payload.player(), payload.mask());
    }
}
