package com.belveno.gearvanish.network;

import com.belveno.gearvanish.core.Ids;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** A player's hidden-gear mask, or {@link #REMOVE}. */
public record SyncHiddenPayload(UUID player, int mask) implements CustomPacketPayload {

    /** Mask value meaning the player's entry is removed. */
    public static final int REMOVE = -1;

    /**
     * Its identifier differs from set_hidden, so the two payloads are told apart on the wire.
     */
    public static final Type<SyncHiddenPayload> TYPE = new Type<>(Ids.of("sync_hidden"));

    /**
     * Uses fixed-width INT rather than VAR_INT, so REMOVE (-1) costs four bytes instead of five.
     */
    public static final StreamCodec<ByteBuf, SyncHiddenPayload> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SyncHiddenPayload::player,
            ByteBufCodecs.INT, SyncHiddenPayload::mask,
            SyncHiddenPayload::new
    );

    /** Writes this payload through {@link #STREAM_CODEC}, for channels that take an encoder. */
    public void write(ByteBuf buffer) {
        STREAM_CODEC.encode(buffer, this);
    }

    /** Reads a payload through {@link #STREAM_CODEC}, for channels that take a decoder. */
    public static SyncHiddenPayload read(ByteBuf buffer) {
        return STREAM_CODEC.decode(buffer);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
