package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

import standin.Host;

/** Stand-in for the game client: the open screen, the world and player, the connection, the tick. */
public class Minecraft {
    private static Minecraft instance;

    public final Gui gui = new Gui();
    public Options options;
    public LocalPlayer player;
    public Level level;
    private ClientPacketListener connection;
    private int width = 427;
    private int height = 240;
    private long ticks;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Opens a screen (null closes to the game) and lays it out for the window. */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /** Runs a task on the client thread; the stand-in has one thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }

    /** A new window size, in GUI pixels; the open screen is laid out again. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (gui.screen() != null) {
            gui.screen().init(this, width, height);
        }
    }

    /** Enters a world: the player, the world and the connection to its server. */
    public void joinWorld(LocalPlayer player, ClientPacketListener connection) {
        this.player = player;
        this.level = player.level();
        this.connection = connection;
        Host.loader().loggingIn();
    }

    /** Leaves the world. */
    public void leaveWorld() {
        Host.loader().loggingOut();
        connection.getConnection().disconnect();
        setScreenAndShow(null);
        player = null;
        level = null;
        connection = null;
    }

    /** One client tick: twenty a second. */
    public void tick() {
        ticks++;
        if (player != null) {
            player.tick();
        }
        Host.loader().clientTick();
    }

    public long ticks() {
        return ticks;
    }
}
