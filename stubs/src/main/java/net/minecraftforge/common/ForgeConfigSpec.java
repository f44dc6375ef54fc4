package net.minecraftforge.common;

import standin.ConfigSpecFile;

/**
 * Stand-in for Forge's {@code ForgeConfigSpec}: a TOML config spec built with {@link Builder}. Loading,
 * correcting and saving, and the value types, live in {@link ConfigSpecFile}.
 */
public final class ForgeConfigSpec extends ConfigSpecFile {
    private ForgeConfigSpec() {}

    /** Collects the sections and values of one spec. */
    public static final class Builder extends ConfigSpecFile.Builder<ForgeConfigSpec> {
        public Builder() {
            super(new ForgeConfigSpec());
        }
    }
}
