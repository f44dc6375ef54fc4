package net.minecraft.network;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

import standin.Host;

/**
 * Stand-in for the game's network connection: one end of an in-memory link. Payloads cross it as
 * bytes, encoded with the codec the sending side registered; each end knows which channels its
 * side registered, so the other end can ask whether a channel is there.
 */
public final class Connection {
    private final boolean serverSide;
    private final Set<String> channels;
    private Connection peer;
    private Consumer<byte[]> receiver = bytes -> {};
    /** The player this end serves, on the server's end. */
    public ServerPlayer player;

    public Connection(boolean serverSide, Set<String> channels) {
        this.serverSide = serverSide;
        this.channels = channels;
    }

    /** Joins a client end and a server end. */
    public static void link(Connection client, Connection server) {
        client.peer = server;
        server.peer = client;
    }

    public boolean isServerSide() {
        return serverSide;
    }

    /** What this end does with the bytes that arrive. */
    public void setReceiver(Consumer<byte[]> receiver) {
        this.receiver = receiver;
    }

    /** Whether the other end's side registered the channel or payload id. */
    public boolean remoteHas(String channel) {
        return peer != null && peer.channels.contains(channel);
    }

    /** Encodes a payload with the running loader's codecs and sends it. */
    public void send(Object payload) {
        sendRaw(Host.loader().encode(payload, !serverSide));
    }

    public void sendRaw(byte[] bytes) {
        if (peer != null) {
            peer.receiver.accept(bytes);
        }
    }

    public void disconnect() {
        peer = null;
    }
}
