package com.belveno.gearvanish.network;

import com.belveno.gearvanish.core.Ids;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Payload carrying a hidden-gear mask. */
public record SetHiddenPayload(int mask) implements CustomPacketPayload {

    public static final Type<SetHiddenPayload> TYPE = new Type<>(Ids.of("set_hidden"));

    /**
     * VAR_INT keeps small masks to one or two bytes; negative values still encode but take the
     * full five bytes.
     */
    public static final StreamCodec<ByteBuf, SetHiddenPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SetHiddenPayload::mask,
            SetHiddenPayload::new
    );

    /** Writes this payload through {@link #STREAM_CODEC}, for channels that take an encoder. */
    public void write(ByteBuf buffer) {
        STREAM_CODEC.encode(buffer, this);
    }

    /** Reads a payload through {@link #STREAM_CODEC}, for channels that take a decoder. */
    public static SetHiddenPayload read(ByteBuf buffer) {
        return STREAM_CODEC.decode(buffer);
    }

    /**
     * The type identifier is what routes this payload to its receiving handler.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
