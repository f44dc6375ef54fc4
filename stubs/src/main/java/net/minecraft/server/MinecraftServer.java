package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** Stand-in for the game's server, integrated in the client's process. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Level overworld = new Level(this);
    private final boolean modded;

    /** {@code modded}: whether the server runs the mod and its loader (false for a vanilla server). */
    public MinecraftServer(boolean modded) {
        this.modded = modded;
    }

    public boolean isModded() {
        return modded;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Level overworld() {
        return overworld;
    }

    /** Runs a task on the server thread; the stand-in has one thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
