package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in for Fabric API's payload type registry: the codec of each payload id, per direction. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();

    private final Map<String, StreamCodec<ByteBuf, Object>> codecs = new HashMap<>();

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        if (codecs.putIfAbsent(type.id().toString(), (StreamCodec<ByteBuf, Object>) (StreamCodec<?, ?>) codec) != null) {
            throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        }
    }

    /** The codec of a payload id in this direction; used by the stand-in loader. */
    public StreamCodec<ByteBuf, Object> codec(String id) {
        StreamCodec<ByteBuf, Object> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalStateException("No codec registered for payload " + id);
        }
        return codec;
    }
}
