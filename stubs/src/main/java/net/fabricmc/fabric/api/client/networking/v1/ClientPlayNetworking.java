package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in for Fabric API's client-side play networking: receivers, and sending to the server. */
public final class ClientPlayNetworking {
    private static final Map<String, PlayPayloadHandler<CustomPacketPayload>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {}

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id().toString(), (PlayPayloadHandler<CustomPacketPayload>) handler) == null;
    }

    /** Whether the server has a receiver for the payload. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return Minecraft.getInstance().getConnection() != null && Minecraft.getInstance().getConnection().hasChannel(type);
    }

    public static void send(CustomPacketPayload payload) {
        // Without a connection this stub throws NullPointerException; Fabric API throws
        // IllegalStateException.
        Minecraft.getInstance().getConnection().send(payload);
    }

    /** The payload ids this side receives; used by the stand-in loader. */
    public static Set<String> channels() {
        return RECEIVERS.keySet();
    }

    /** Hands a received payload to its receiver; used by the stand-in loader. */
    public static void receive(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        RECEIVERS.get(payload.type().id().toString()).receive(payload, new Context(client, client.player));
    }

    /** Handles one received payload. */
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /** The client a payload arrived at. */
    public record Context(Minecraft client, LocalPlayer player) {}
}
