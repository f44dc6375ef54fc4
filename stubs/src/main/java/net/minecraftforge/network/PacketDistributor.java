package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Forge's message targets: the server, or one player. */
public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER =
            new PacketDistributor<>(ignored -> Minecraft.getInstance().getConnection().getConnection());
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(player -> player.connection.connection);

    private final java.util.function.Function<T, Connection> target;

    private PacketDistributor(java.util.function.Function<T, Connection> target) {
        this.target = target;
    }

    public PacketTarget noArg() {
        return new PacketTarget(target.apply(null));
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(target.apply(argument.get()));
    }

    /** The connection a message goes out on. */
    public record PacketTarget(Connection connection) {}
}
