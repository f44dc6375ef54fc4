package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Stand-in for NeoForge's payload registrar: each payload's codec and handler, per direction. */
public class PayloadRegistrar {
    /** Payloads the server receives, by id. */
    public static final Map<String, Registration> TO_SERVER = new ConcurrentHashMap<>();
    /** Payloads the client receives, by id. */
    public static final Map<String, Registration> TO_CLIENT = new ConcurrentHashMap<>();

    /** Peers without these payloads may still connect; in the stand-in every payload is optional. */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_SERVER, type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_CLIENT, type, codec, handler);
    }

    @SuppressWarnings("unchecked")
    private PayloadRegistrar add(Map<String, Registration> direction, CustomPacketPayload.Type<?> type,
            StreamCodec<? super ByteBuf, ?> codec, IPayloadHandler<?> handler) {
        if (direction.putIfAbsent(type.id().toString(), new Registration((StreamCodec<ByteBuf, Object>) (StreamCodec<?, ?>) codec,
                (IPayloadHandler<Object>) handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        return this;
    }

    /** One registered payload. */
    public record Registration(StreamCodec<ByteBuf, Object> codec, IPayloadHandler<Object> handler) {}
}
