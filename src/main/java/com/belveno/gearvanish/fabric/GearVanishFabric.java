/*
 * Sets up the server side when the mod starts. It registers the payload types and send routing
 * first, then routes incoming masks and player join, leave and server-stop events into
 * ServerHiddenStore.
 */
package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.core.ServerHiddenStore;
import com.belveno.gearvanish.network.SetHiddenPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/**
 * Common entrypoint for the Fabric build: payload registration and the
 * server-side handlers.
 */
public class GearVanishFabric implements ModInitializer
{
    @Override
    public void onInitialize()
    {
        // Payload types and send routing.
        FabricPayloads.registerTypes();

        // Each mask a client sends is stored for the player who sent it, and the store update is
        // queued through the server's execute.
        ServerPlayNetworking.registerGlobalReceiver(SetHiddenPayload.TYPE,
                (payload, context) -> context.server().execute(() ->
                        ServerHiddenStore.set(context.player(), payload.mask())));

        // On join, the store is given the new player, and on disconnect, the player who left.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ServerHiddenStore.onPlayerJoined(handler.getPlayer()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ServerHiddenStore.onPlayerLeft(handler.getPlayer()));
        // The store is told once the server has fully stopped.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ServerHiddenStore.onServerStopped());
    }
}
