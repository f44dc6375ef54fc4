package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in for the client's side of a play session. */
public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Whether the server registered this payload. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.remoteHas(type.id().toString());
    }

    public void send(CustomPacketPayload payload) {
        connection.send(payload);
    }
}
