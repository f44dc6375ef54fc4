package net.minecraftforge.common;

import standin.ConfigSpecFile;

/**
 * Stand-in for Forge's {@code ForgeConfigSpec}: a TOML config spec built with {@link Builder}.
 * Loading, correcting and saving live in {@link ConfigSpecFile}; this class only names the Forge
 * types.
 */
public final class ForgeConfigSpec extends ConfigSpecFile {

    private ForgeConfigSpec() {
    }

    /** Collects the sections and values of one Forge spec. */
    public static final class Builder extends ConfigSpecFile.Builder<Builder, ForgeConfigSpec> {
        public Builder() {
            super(ForgeConfigSpec::new, ConfigValue::new, BooleanValue::new, IntValue::new, DoubleValue::new,
                    EnumValue::new);
        }
    }

    /** A Forge config value; the typed kinds below are its subclasses. */
    public static class ConfigValue<T> extends ConfigSpecFile.Value<T> {
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
    }

    public static final class IntValue extends ConfigValue<Integer> {
    }

    public static final class DoubleValue extends ConfigValue<Double> {
    }

    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
    }
}
