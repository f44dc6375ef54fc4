package net.neoforged.neoforge.common;

import standin.ConfigSpecFile;

/**
 * Stand-in for NeoForge's {@code ModConfigSpec}: a TOML config spec built with {@link Builder}. Loading,
 * correcting and saving, and the value types, live in {@link ConfigSpecFile}.
 */
public final class ModConfigSpec extends ConfigSpecFile {
    private ModConfigSpec() {}

    /** Collects the sections and values of one spec. */
    public static final class Builder extends ConfigSpecFile.Builder<ModConfigSpec> {
        public Builder() {
            super(new ModConfigSpec());
        }
    }
}
