package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraftforge.network.simple.SimpleChannel;

/** Stand-in for Forge's channel registry. */
public final class NetworkRegistry {
    /** Every channel built, by name. */
    public static final Map<String, SimpleChannel> CHANNELS = new ConcurrentHashMap<>();

    private NetworkRegistry() {}

    /** Builds a named channel. */
    public static final class ChannelBuilder {
        private final Identifier name;
        private Supplier<String> version = () -> "";

        private ChannelBuilder(Identifier name) {
            this.name = name;
        }

        public static ChannelBuilder named(Identifier name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        /**
         * Both accepted-version predicates are ignored in this stub, unlike Forge, which checks
         * the peer's protocol version with them.
         */
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        public SimpleChannel simpleChannel() {
            SimpleChannel channel = new SimpleChannel(name.toString(), version.get());
            CHANNELS.put(name.toString(), channel);
            return channel;
        }
    }
}
