package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's mod container: the configs and extension points a mod registers. */
public class ModContainer {
    private final Map<Class<?>, Object> extensions = new HashMap<>();
    private final Map<String, ModConfigSpec> clientConfigs = new HashMap<>();

    /** The loader loads a CLIENT config from the config folder once the mods are constructed. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        // COMMON and SERVER specs are dropped here; NeoForge loads them too.
        if (type == ModConfig.Type.CLIENT) {
            clientConfigs.put(fileName, spec);
        }
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> T extension(Class<T> point) {
        return point.cast(extensions.get(point));
    }

    /** Loads the registered CLIENT configs; used by the stand-in loader. */
    public void loadConfigs(java.nio.file.Path configDir) {
        clientConfigs.forEach((name, spec) -> spec.load(configDir.resolve(name)));
    }
}
