package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.client.ClientHiddenStore;
import com.belveno.gearvanish.core.GearVanishClient;
import com.belveno.gearvanish.core.GearVanishConfig;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Client entrypoint for the Fabric build.
 *
 * <p>Only ever loaded on a client, so it is free to use Fabric's client
 * networking and event classes. The server half lives in
 * {@link GearVanishFabric}.
 */
public class GearVanishFabricClient implements ClientModInitializer
{
    @Override
    public void onInitializeClient()
    {
        // Reads, and from now on writes, gearvanish-client.toml in Fabric's
        // config directory.
        GearVanishConfig.set(FabricConfig.load(FabricLoader.getInstance().getConfigDir()));

        ClientPlayNetworking.registerGlobalReceiver(SyncHiddenPayload.TYPE,
                (payload, context) -> context.client().execute(() ->
                        ClientHiddenStore.accept(payload.player(), payload.mask())));

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> GearVanishClient.onLoggingIn());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> GearVanishClient.onLoggingOut());
    }
}
