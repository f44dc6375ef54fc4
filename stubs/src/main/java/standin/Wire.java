package standin;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Part of the stand-in host: the framing every stand-in loader puts around a payload on the
 * in-memory connection: the payload id or channel name as a length-prefixed string, then the body.
 */
public final class Wire {
    private Wire() {}

    public static byte[] frame(String id, Consumer<ByteBuf> body) {
        ByteBuf buf = Unpooled.buffer();
        byte[] name = id.getBytes(StandardCharsets.UTF_8);
        buf.writeShort(name.length);
        buf.writeBytes(name);
        body.accept(buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /** A framed message: reads its id; the buffer is left at the body. */
    public static String readId(ByteBuf buf) {
        byte[] name = new byte[buf.readUnsignedShort()];
        buf.readBytes(name);
        return new String(name, StandardCharsets.UTF_8);
    }
}
