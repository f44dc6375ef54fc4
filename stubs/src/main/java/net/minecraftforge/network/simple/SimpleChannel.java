package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import standin.Wire;

/**
 * Stand-in for Forge's simple channel: messages told apart by a one-byte discriminator, each with
 * its encoder, decoder and handler. On the wire: the channel name, the discriminator, the body.
 */
public class SimpleChannel {
    private final String name;
    private final String version;
    private final Map<Integer, Message<Object>> byId = new HashMap<>();
    private final Map<Class<?>, Message<Object>> byType = new HashMap<>();

    public SimpleChannel(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * The direction is ignored; Forge drops a message that arrives going the other way.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id);
    }

    /** Whether the other end of the connection has this channel. */
    public boolean isRemotePresent(Connection connection) {
        return connection.remoteHas(name);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        target.connection().send(message);
    }

    /** Whether this channel carries messages of that class; used by the stand-in loader. */
    public boolean carries(Object message) {
        return byType.containsKey(message.getClass());
    }

    /** A message as bytes; used by the stand-in loader. */
    public byte[] encode(Object message) {
        Message<Object> m = byType.get(message.getClass());
        return Wire.frame(name, buf -> {
            buf.writeByte(m.id);
            m.encoder.accept(message, buf);
        });
    }

    /** Reads a message whose channel name was read already; used by the stand-in loader. */
    public Object decode(ByteBuf buf) {
        return byId.get((int) buf.readByte()).decoder.apply(buf);
    }

    /** Hands a message to its handler; the sender is null on the client. Used by the stand-in loader. */
    public void handle(Object message, ServerPlayer sender) {
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        byType.get(message.getClass()).handler.accept(message, () -> context);
    }

    private record Message<M>(int id, BiConsumer<M, ByteBuf> encoder, Function<ByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    /** Collects one message's encoder, decoder and handler. */
    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, ByteBuf> encoder;
        private Function<ByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, ByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<ByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Forge queues this handler onto the main thread; here handle calls it on the caller's
         * thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void add() {
            Message<Object> message = (Message<Object>) (Message<?>) new Message<>(id, encoder, decoder, handler);
            channel.byId.put(id, message);
            channel.byType.put(type, message);
        }
    }
}
