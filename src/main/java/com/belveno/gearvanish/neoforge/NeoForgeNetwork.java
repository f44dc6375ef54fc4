/*
 * Registers two payloads and acts as the GearVanishNetwork backend: SetHiddenPayload carries a
 * mask from client to server, and SyncHiddenPayload carries a player and a mask from server to
 * client. An incoming set request is stored in ServerHiddenStore under the sending player, and an
 * incoming sync goes to ClientHiddenStore. Both send methods first check that the other end has
 * the matching channel, so nothing is sent to a peer without the mod.
 */
package com.belveno.gearvanish.neoforge;

import com.belveno.gearvanish.client.ClientHiddenStore;
import com.belveno.gearvanish.core.GearVanishNetwork;
import com.belveno.gearvanish.core.ServerHiddenStore;
import com.belveno.gearvanish.network.SetHiddenPayload;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge networking. Networking events fire on the <em>mod</em> bus, unlike
 * gameplay events, so this registers there.
 */
@EventBusSubscriber(modid = "gearvanish")
public final class NeoForgeNetwork implements GearVanishNetwork {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // "1" is the version these payloads are registered under, and it is the same for both
        // payloads.
        final PayloadRegistrar registrar = event.registrar("1").optional();

        // Optional channels: a vanilla client can still play on a server that
        // runs the mod, it just won't take part in the sync.
        registrar.playToServer(SetHiddenPayload.TYPE, SetHiddenPayload.STREAM_CODEC,
                NeoForgeNetwork::onSetHidden);
        registrar.playToClient(SyncHiddenPayload.TYPE, SyncHiddenPayload.STREAM_CODEC,
                NeoForgeNetwork::onSync);

        // The backend is installed during payload registration, so GearVanishNetwork has an
        // implementation from then on.
        GearVanishNetwork.set(new NeoForgeNetwork());
    }

    private static void onSetHidden(final SetHiddenPayload payload, final IPayloadContext context) {
        // The sender is resolved from the connection, not from the payload. The mask is stored
        // only when that player is a ServerPlayer.
        if (context.player() instanceof final ServerPlayer sender) {
            ServerHiddenStore.set(sender, payload.mask());
        }
    }

    private static void onSync(final SyncHiddenPayload payload, final IPayloadContext context) {
        // payload.player() names whose gear the mask applies to, and the store takes it as
        // received.
        ClientHiddenStore.accept(payload.player(), payload.mask());
    }

    @Override
    public boolean canSendToServer() {
        // getConnection() is null when no world is joined, for example on the title screen, and
        // that makes this false.
        final ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(SetHiddenPayload.TYPE);
    }

    @Override
    public void sendToServer(final CustomPacketPayload payload) {
        // When the server lacks the channel, for example a server without the mod, the payload is
        // silently dropped.
        if (canSendToServer()) {
            ClientPacketDistributor.sendToServer(payload);
        }
    }

    @Override
    public void sendToPlayer(final ServerPlayer player, final CustomPacketPayload payload) {
        // Players whose client lacks the channel never receive the sync.
        if (player.connection.hasChannel(SyncHiddenPayload.TYPE)) {
            player.connection.send(payload);
        }
    }
}
