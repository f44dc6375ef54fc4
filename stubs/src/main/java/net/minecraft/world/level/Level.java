package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's world: a client or a server side, and the players in it. */
public class Level {
    private final MinecraftServer server;
    private final List<Player> players = new ArrayList<>();

    /** A client world when {@code server} is null. */
    public Level(MinecraftServer server) {
        this.server = server;
    }

    public boolean isClientSide() {
        return server == null;
    }

    /** The server this world runs on, or null on the client. */
    public MinecraftServer getServer() {
        return server;
    }

    public List<Player> players() {
        return players;
    }
}
