package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.core.GearVanishNetwork;
import com.belveno.gearvanish.network.SetHiddenPayload;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Registers Gear Vanish's payloads with Fabric API.
 *
 * <p>Called from {@code GearVanishFabric}.
 */
public final class FabricPayloads
{
    private FabricPayloads()
    {
    }

    public static void registerTypes()
    {
        // Types must be registered on both sides before any receiver is registered or any send is
        // made.
        PayloadTypeRegistry.serverboundPlay().register(SetHiddenPayload.TYPE, SetHiddenPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SyncHiddenPayload.TYPE, SyncHiddenPayload.STREAM_CODEC);
        // Installs the Fabric send routing.
        GearVanishNetwork.set(new FabricNetwork());
    }
}
