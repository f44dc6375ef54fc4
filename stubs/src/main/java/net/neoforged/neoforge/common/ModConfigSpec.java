package net.neoforged.neoforge.common;

import standin.ConfigSpecFile;

/**
 * Stand-in for NeoForge's {@code ModConfigSpec}: a TOML config spec built with {@link Builder}.
 * Loading, correcting and saving live in {@link ConfigSpecFile}; this class only names the
 * NeoForge types.
 */
public final class ModConfigSpec extends ConfigSpecFile {

    private ModConfigSpec() {
    }

    /** Collects the sections and values of one NeoForge spec. */
    public static final class Builder extends ConfigSpecFile.Builder<Builder, ModConfigSpec> {
        public Builder() {
            super(ModConfigSpec::new, ConfigValue::new, BooleanValue::new, IntValue::new, DoubleValue::new,
                    EnumValue::new);
        }
    }

    /** A NeoForge config value; the typed kinds below are its subclasses. */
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
