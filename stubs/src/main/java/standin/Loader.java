package standin;

import java.nio.file.Path;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Part of the stand-in host: what the stand-in game asks of the chosen mod loader. Each loader
 * stand-in loads the mod from its own metadata and delivers the game's lifecycle through its own
 * event API, and carries payloads in its own way.
 */
public interface Loader {
    /** Loads the mod: entry points or constructors, its config, and the registration events. */
    void boot(Path gameDir) throws Exception;

    void clientTick();

    void loggingIn();

    void loggingOut();

    void screenInit(Screen screen, Consumer<AbstractWidget> addWidget);

    void screenRender(Screen screen);

    /** A player attacks an entity; called on the client side and again on the server side. */
    void attack(Player player, Entity target);

    void playerJoined(ServerPlayer player);

    void playerLeft(ServerPlayer player);

    void serverStopped(MinecraftServer server);

    /** The payload ids or channel names this side registered. */
    Set<String> channels(boolean serverSide);

    /** A payload as bytes, through the codec the sending side registered. */
    byte[] encode(Object payload, boolean toServer);

    /** Bytes back into a payload, through the codec the receiving side registered. */
    Object decode(byte[] data, boolean toServer);

    /** Hands a received payload to the handler the receiving side registered. */
    void handle(Object payload, Connection receiver);

    /** The mod's config screen as this loader's mod list opens it. */
    Screen modListConfigScreen(Screen parent);
}
