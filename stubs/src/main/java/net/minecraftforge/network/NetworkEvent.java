package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Forge's network event holder; only its context is used. */
public final class NetworkEvent {
    private NetworkEvent() {}

    /** Where a message came from: the sending player on the server, null on the client. */
    public static final class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Marks the message handled; the stand-in hands each message to one handler only. */
        public void setPacketHandled(boolean handled) {}
    }
}
