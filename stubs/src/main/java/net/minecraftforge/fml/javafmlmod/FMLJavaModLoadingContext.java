package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

import standin.EventBusCore;

/** Stand-in for Forge's loading context handed to a mod's constructor: its bus, configs and extension points. */
public class FMLJavaModLoadingContext {
    private final EventBusCore modBus = new EventBusCore();
    private final Map<String, ForgeConfigSpec> configs = new HashMap<>();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** The bus as the stand-in loader posts on it. */
    public EventBusCore modBus() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // The type is ignored here; Forge puts SERVER configs in each world, not the config
        // folder.
        configs.put(fileName, spec);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    public <T> T extension(Class<T> point) {
        return point.cast(extensions.get(point).get());
    }

    /** Loads the registered configs; used by the stand-in loader. */
    public void loadConfigs(Path configDir) {
        configs.forEach((name, spec) -> spec.load(configDir.resolve(name)));
    }
}
