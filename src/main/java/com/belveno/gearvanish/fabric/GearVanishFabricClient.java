package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.client.ClientHiddenStore;
import com.belveno.gearvanish.core.GearVanishClient;
import com.belveno.gearvanish.core.GearVanishConfig;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.InteractionResult;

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

        ClientTickEvents.END_CLIENT_TICK.register(GearVanishClient::tick);
        // The callback also fires on the server; only the client-side attack marks combat.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.isClientSide())
            {
                GearVanishClient.onAttack();
            }
            return InteractionResult.PASS;
        });
    }
}
