/*
 * Registers one Forge SimpleChannel carrying two messages and installs an instance of itself as
 * the GearVanishNetwork backend. Calling register() initializes the class, which builds CHANNEL
 * and runs the static block. A client sends SetHiddenPayload (id 0) to the server, which stores
 * the mask for the sending player. The server sends SyncHiddenPayload (id 1) to a client, which
 * records the mask against the given player. Both handlers run on the main thread.
 */
package com.belveno.gearvanish.forge;

import com.belveno.gearvanish.client.ClientHiddenStore;
import com.belveno.gearvanish.core.GearVanishNetwork;
import com.belveno.gearvanish.core.Ids;
import com.belveno.gearvanish.core.ServerHiddenStore;
import com.belveno.gearvanish.network.SetHiddenPayload;
import com.belveno.gearvanish.network.SyncHiddenPayload;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * One channel plays both directions. Any remote version is accepted, so a side without the mod can still connect;
 * every send first checks that the other side actually has the channel.
 */
public final class ForgeNetwork implements GearVanishNetwork {

    /**
     * Both accepted-version predicates below return true, so this string never causes a connection
     * to be refused.
     */
    private static final String PROTOCOL = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(Ids.of("main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(version -> true)
            .serverAcceptedVersions(version -> true)
            .simpleChannel();

    static {
        // Ids 0 and 1 identify the messages on the wire. Each message is registered for one
        // direction only.
        CHANNEL.messageBuilder(SetHiddenPayload.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetHiddenPayload::write)
                .decoder(SetHiddenPayload::read)
                .consumerMainThread(ForgeNetwork::onSetHidden)
                .add();
        CHANNEL.messageBuilder(SyncHiddenPayload.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncHiddenPayload::write)
                .decoder(SyncHiddenPayload::read)
                .consumerMainThread(ForgeNetwork::onSync)
                .add();
    }

    /**
     * Installs this class as the network backend.
     */
    public static void register() {
        GearVanishNetwork.set(new ForgeNetwork());
    }

    private static void onSetHidden(SetHiddenPayload payload, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // getSender can be null, for example when the packet did not arrive from a server-side
        // player. The packet is then ignored.
        ServerPlayer sender = c.getSender();
        if (sender != null) {
            ServerHiddenStore.set(sender, payload.mask());
        }
        // Marked handled whether or not a sender was found.
        c.setPacketHandled(true);
    }

    private static void onSync(SyncHiddenPayload payload, Supplier<NetworkEvent.Context> ctx) {
        ClientHiddenStore.accept(payload.player(), payload.mask());
        ctx.get().setPacketHandled(true);
    }

    @Override
    public boolean canSendToServer() {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // Returns false when not connected to a world, or when the server lacks this channel.
        return connection != null && CHANNEL.isRemotePresent(connection.getConnection());
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        if (canSendToServer()) {
            CHANNEL.send(PacketDistributor.SERVER.noArg(), payload);
        }
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Checked per player, so a client without the mod is never sent the packet.
        if (CHANNEL.isRemotePresent(player.connection.connection)) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload);
        }
    }
}
