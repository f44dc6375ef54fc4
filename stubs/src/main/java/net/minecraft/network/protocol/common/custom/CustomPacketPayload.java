package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's custom payload: a typed packet a mod defines. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload's identifier on the wire. */
    record Type<T extends CustomPacketPayload>(Identifier id) {}
}
