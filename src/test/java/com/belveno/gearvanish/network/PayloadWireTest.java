/*
 * Pins the byte layout of both network payloads: SetHiddenPayload writes its mask as a single
 * VarInt, and SyncHiddenPayload writes the UUID's two longs followed by a four-byte int. Each
 * payload is encoded through one path and decoded through the other.
 */
package com.belveno.gearvanish.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** J16: the two payloads' bytes, the same through STREAM_CODEC (Fabric, NeoForge) and write/read (Forge). */
class PayloadWireTest {
    @Test
    void setHiddenIsAVarIntAndSyncHiddenAUuidAndAnInt() {
        ByteBuf set = Unpooled.buffer();
        new SetHiddenPayload(300).write(set);
        // 300 is 0x12C. Its low seven bits, 0x2C, with the continuation bit set give 0xAC, and the
        // remaining 300 >> 7 = 2 gives 0x02.
        assertArrayEquals(new byte[] {(byte) 0xAC, 0x02}, ByteBufUtil.getBytes(set));
        assertEquals(new SetHiddenPayload(300), SetHiddenPayload.STREAM_CODEC.decode(set));

        UUID player = new UUID(1, 2);
        ByteBuf sync = Unpooled.buffer();
        SyncHiddenPayload.STREAM_CODEC.encode(sync, new SyncHiddenPayload(player, SyncHiddenPayload.REMOVE));
        // new UUID(1, 2) writes 1 then 2 as eight-byte longs, followed by REMOVE as ffffffff,
        // which read decodes as -1.
        assertEquals("00000000000000010000000000000002ffffffff", ByteBufUtil.hexDump(sync));
        assertEquals(new SyncHiddenPayload(player, -1), SyncHiddenPayload.read(sync));
    }
}
