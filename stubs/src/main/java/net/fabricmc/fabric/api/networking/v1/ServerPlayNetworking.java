package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Fabric API's server-side play networking: receivers, and sending to one player. */
public final class ServerPlayNetworking {
    private static final Map<String, PlayPayloadHandler<CustomPacketPayload>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {}

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id().toString(), (PlayPayloadHandler<CustomPacketPayload>) handler) == null;
    }

    /** Whether the player's client has a receiver for the payload. */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.connection.remoteHas(type.id().toString());
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(payload);
    }

    /** The payload ids this side receives; used by the stand-in loader. */
    public static Set<String> channels() {
        return RECEIVERS.keySet();
    }

    /** Hands a received payload to its receiver; used by the stand-in loader. */
    public static void receive(CustomPacketPayload payload, ServerPlayer player) {
        RECEIVERS.get(payload.type().id().toString()).receive(payload, new Context(player.level().getServer(), player));
    }

    /** Handles one received payload. */
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /** Where a payload came from. */
    public record Context(MinecraftServer server, ServerPlayer player) {}
}
