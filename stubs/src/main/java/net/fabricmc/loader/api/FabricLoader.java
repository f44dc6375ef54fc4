package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's public face: where the config files live. */
public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;

    public FabricLoader(Path configDir) {
        this.configDir = configDir;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }
}
