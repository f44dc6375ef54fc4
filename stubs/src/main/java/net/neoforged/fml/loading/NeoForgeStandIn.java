package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.EventBusCore;
import standin.Loader;
import standin.ModScan;
import standin.Wire;

/**
 * Stand-in for NeoForge's loader: reads {@code META-INF/neoforge.mods.toml}, constructs the
 * client's {@code @Mod} classes with the mod bus and container, registers every
 * {@code @EventBusSubscriber} class on the bus its events belong to, loads the CLIENT config and
 * posts the registration events; then delivers the game's lifecycle on the game bus.
 */
public final class NeoForgeStandIn implements Loader {
    private final List<ModContainer> containers = new ArrayList<>();

    @Override
    public void boot(Path gameDir) throws Exception {
        // All mods share this one mod bus in this stub, while NeoForge gives each mod its own.
        EventBusCore modBus = new EventBusCore();
        for (Map.Entry<Config, Path> mod : ModScan.mods("META-INF/neoforge.mods.toml").entrySet()) {
            String modId = mod.getKey().get("modId");
            System.out.println("[neoforge] loading " + mod.getKey().get("displayName") + " (" + modId + ") " + mod.getKey().get("version"));
            ModContainer container = new ModContainer();
            containers.add(container);
            List<String> mods = new ArrayList<>();
            ModScan.annotated(mod.getValue(), "Lnet/neoforged/fml/common/Mod;").forEach((name, values) -> {
                if (modId.equals(values.get("value")) && forClient(values.get("dist"))) {
                    mods.add(name);
                }
            });
            mods.sort(null);
            for (String name : mods) {
                System.out.println("[neoforge] constructing " + name);
                // Only a public constructor taking exactly the bus and the container is looked up
                // here; NeoForge also accepts other mixes of these and the side, or none.
                Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            for (var subscriber : ModScan.annotated(mod.getValue(), "Lnet/neoforged/fml/common/EventBusSubscriber;").entrySet()) {
                if (modId.equals(subscriber.getValue().get("modid")) && forClient(subscriber.getValue().get("value"))) {
                    System.out.println("[neoforge] event subscriber " + subscriber.getKey());
                    for (Method method : Class.forName(subscriber.getKey()).getDeclaredMethods()) {
                        if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                            boolean modEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                            (modEvent ? modBus : NeoForge.EVENT_BUS).addMethod(method);
                        }
                    }
                }
            }
            // Only CLIENT configs get loaded in this stub; NeoForge also loads COMMON configs at
            // startup and SERVER configs per world.
            container.loadConfigs(gameDir.resolve("config"));
        }
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    private static boolean forClient(Object dists) {
        return dists == null || ((List<?>) dists).contains("CLIENT");
    }

    @Override
    public void clientTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void loggingIn() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    @Override
    public void loggingOut() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public void screenInit(Screen screen, Consumer<AbstractWidget> addWidget) {
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, addWidget));
    }

    @Override
    public void screenRender(Screen screen) {
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen));
    }

    @Override
    public void attack(Player player, Entity target) {
        // The target argument is ignored here, so the event holds only the player, unlike
        // NeoForge's, which also carries the attacked entity.
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player));
    }

    @Override
    public void playerJoined(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    @Override
    public Set<String> channels(boolean serverSide) {
        return Set.copyOf((serverSide ? PayloadRegistrar.TO_SERVER : PayloadRegistrar.TO_CLIENT).keySet());
    }

    private static PayloadRegistrar.Registration registration(String id, boolean toServer) {
        return (toServer ? PayloadRegistrar.TO_SERVER : PayloadRegistrar.TO_CLIENT).get(id);
    }

    @Override
    public byte[] encode(Object payload, boolean toServer) {
        String id = ((CustomPacketPayload) payload).type().id().toString();
        return Wire.frame(id, buf -> registration(id, toServer).codec().encode(buf, payload));
    }

    @Override
    public Object decode(byte[] data, boolean toServer) {
        var buf = Unpooled.wrappedBuffer(data);
        return registration(Wire.readId(buf), toServer).codec().decode(buf);
    }

    @Override
    public void handle(Object payload, Connection receiver) {
        Player player = receiver.isServerSide() ? receiver.player : Minecraft.getInstance().player;
        IPayloadContext context = () -> player;
        registration(((CustomPacketPayload) payload).type().id().toString(), receiver.isServerSide()).handler().handle(payload, context);
    }

    @Override
    public Screen modListConfigScreen(Screen parent) {
        // The first container built always supplies the screen here; NeoForge's mod list asks the
        // container of the chosen mod.
        ModContainer container = containers.get(0);
        return container.extension(IConfigScreenFactory.class).createScreen(container, parent);
    }
}
