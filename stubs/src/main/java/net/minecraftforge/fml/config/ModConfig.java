package net.minecraftforge.fml.config;

/** Stand-in for Forge's {@code ModConfig}: only the config types, used when registering a spec. */
public final class ModConfig {

    /** Which side a config belongs to. */
    public enum Type { CLIENT, COMMON, SERVER }
}
