package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the server's side of one player's play session. */
public class ServerGamePacketListenerImpl {
    public final Connection connection;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Whether this player's client registered the payload. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.remoteHas(type.id().toString());
    }

    public void send(CustomPacketPayload payload) {
        connection.send(payload);
    }
}
