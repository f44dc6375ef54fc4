package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for a player as the server sees it, with its connection. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;

    public ServerPlayer(String name, Level level, Connection connection) {
        super(name, offlineId(name), level);
        this.connection = new ServerGamePacketListenerImpl(connection, this);
        connection.player = this;
    }
}
