/*
 * Sends Gear Vanish payloads over Fabric play networking, but only when the other side has
 * registered the matching channel. Without that channel, the send is skipped.
 */
package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.core.GearVanishNetwork;
import com.belveno.gearvanish.network.SetHiddenPayload;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Vanilla Fabric networking, used between Gear Vanish installs.
 */
public final class FabricNetwork implements GearVanishNetwork
{
    FabricNetwork()
    {
    }

    @Override
    public boolean canSendToServer()
    {
        // Only the SetHiddenPayload channel is checked, whatever payload sendToServer is later
        // given.
        return ClientPlayNetworking.canSend(SetHiddenPayload.TYPE);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload)
    {
        if (canSendToServer())
        {
            ClientPlayNetworking.send(payload);
        }
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload)
    {
        // Only SyncHiddenPayload is sent to players; any other payload type is silently dropped.
        if (payload instanceof SyncHiddenPayload sync
                && ServerPlayNetworking.canSend(player, SyncHiddenPayload.TYPE))
        {
            ServerPlayNetworking.send(player, sync);
        }
    }
}
