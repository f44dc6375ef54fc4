/*
 * Each @Mod class found gets its own loading context, but the field keeps only the last one, so
 * the config screen always comes from the mod constructed last.
 */
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import standin.Loader;
import standin.ModScan;
import standin.Wire;

/**
 * Stand-in for Forge's loader: reads {@code META-INF/mods.toml}, constructs the {@code @Mod}
 * class with an {@link FMLJavaModLoadingContext}, loads the config registered with it and posts
 * the key registration event on the mod bus; then delivers the game's lifecycle on Forge's bus.
 */
public final class ForgeStandIn implements Loader {
    private FMLJavaModLoadingContext context;

    @Override
    public void boot(Path gameDir) throws Exception {
        for (Map.Entry<Config, Path> mod : ModScan.mods("META-INF/mods.toml").entrySet()) {
            String modId = mod.getKey().get("modId");
            System.out.println("[forge] loading " + mod.getKey().get("displayName") + " (" + modId + ") " + mod.getKey().get("version"));
            for (var found : ModScan.annotated(mod.getValue(), "Lnet/minecraftforge/fml/common/Mod;").entrySet()) {
                if (modId.equals(found.getValue().get("value"))) {
                    System.out.println("[forge] constructing " + found.getKey());
                    context = new FMLJavaModLoadingContext();
                    Class.forName(found.getKey()).getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                    context.loadConfigs(gameDir.resolve("config"));
                    context.modBus().post(new RegisterKeyMappingsEvent());
                }
            }
        }
    }

    @Override
    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Override
    public void loggingIn() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    @Override
    public void loggingOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public void screenInit(Screen screen, Consumer<AbstractWidget> addWidget) {
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, addWidget));
    }

    @Override
    public void screenRender(Screen screen) {
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen));
    }

    @Override
    public void attack(Player player, Entity target) {
        // The event gets only the player; Forge's attack event also carries the target, which is
        // dropped here.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player));
    }

    @Override
    public void playerJoined(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    @Override
    public Set<String> channels(boolean serverSide) {
        // Both sides report the same set of every registered channel, so serverSide is ignored.
        return Set.copyOf(NetworkRegistry.CHANNELS.keySet());
    }

    @Override
    public byte[] encode(Object payload, boolean toServer) {
        // toServer is ignored; the first channel that carries the payload encodes it, and a
        // payload no channel carries throws NoSuchElementException.
        return NetworkRegistry.CHANNELS.values().stream().filter(c -> c.carries(payload)).findFirst().orElseThrow().encode(payload);
    }

    @Override
    public Object decode(byte[] data, boolean toServer) {
        ByteBuf buf = Unpooled.wrappedBuffer(data);
        return NetworkRegistry.CHANNELS.get(Wire.readId(buf)).decode(buf);
    }

    @Override
    public void handle(Object payload, Connection receiver) {
        SimpleChannel channel = NetworkRegistry.CHANNELS.values().stream().filter(c -> c.carries(payload)).findFirst().orElseThrow();
        channel.handle(payload, receiver.isServerSide() ? receiver.player : null);
    }

    @Override
    public Screen modListConfigScreen(Screen parent) {
        return context.extension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(Minecraft.getInstance(), parent);
    }
}
