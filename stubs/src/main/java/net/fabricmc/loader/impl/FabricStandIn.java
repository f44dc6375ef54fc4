package net.fabricmc.loader.impl;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.json.JsonFormat;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.netty.buffer.Unpooled;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

import standin.Loader;
import standin.Wire;

/**
 * Stand-in for Fabric Loader: reads each {@code fabric.mod.json} on the class path, calls the
 * {@code main} then the {@code client} entry points, and delivers the game's lifecycle through
 * Fabric API's events. Screens get the mod's button through its own mixins.
 */
public final class FabricStandIn implements Loader {
    private static final PacketSender SENDER = new PacketSender() {};
    private final List<String> modMenu = new ArrayList<>();

    @Override
    public void boot(Path gameDir) throws Exception {
        new FabricLoader(gameDir.resolve("config"));
        List<Config> mods = new ArrayList<>();
        for (URL url : new java.util.LinkedHashSet<>(Collections.list(getClass().getClassLoader().getResources("fabric.mod.json")))) {
            try (InputStream in = url.openStream()) {
                Config mod = JsonFormat.minimalInstance().createParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                mods.add(mod);
                System.out.println("[fabric] loading " + mod.get("name") + " (" + mod.get("id") + ") " + mod.get("version"));
            }
        }
        for (String point : List.of("main", "client")) {
            for (Config mod : mods) {
                for (String name : mod.<List<String>>getOrElse("entrypoints." + point, List.of())) {
                    System.out.println("[fabric] entry point " + point + ": " + name);
                    // Only a public no-argument constructor is used here; Fabric Loader's default
                    // adapter also accepts static methods and fields written as Class::member. Any
                    // entry that is not a ModInitializer is cast to ClientModInitializer, so a
                    // wrong type fails with a ClassCastException.
                    Object entry = Class.forName(name).getDeclaredConstructor().newInstance();
                    if (entry instanceof ModInitializer init) {
                        init.onInitialize();
                    } else {
                        ((ClientModInitializer) entry).onInitializeClient();
                    }
                }
            }
        }
        mods.forEach(mod -> modMenu.addAll(mod.<List<String>>getOrElse("entrypoints.modmenu", List.of())));
    }

    @Override
    public void clientTick() {
        ClientTickEvents.END_CLIENT_TICK.invoke(l -> l.onEndTick(Minecraft.getInstance()));
    }

    @Override
    public void loggingIn() {
        Minecraft mc = Minecraft.getInstance();
        ClientPlayConnectionEvents.JOIN.invoke(l -> l.onPlayReady(mc.getConnection(), SENDER, mc));
    }

    @Override
    public void loggingOut() {
        Minecraft mc = Minecraft.getInstance();
        ClientPlayConnectionEvents.DISCONNECT.invoke(l -> l.onPlayDisconnect(mc.getConnection(), mc));
    }

    @Override
    public void screenInit(Screen screen, Consumer<AbstractWidget> addWidget) {}

    @Override
    public void screenRender(Screen screen) {}

    @Override
    public void attack(Player player, Entity target) {
        // Every listener runs and each result is dropped, unlike Fabric API, whose invoker stops
        // at the first listener returning anything but PASS and lets that result cancel the
        // attack.
        AttackEntityCallback.EVENT.invoke(l -> l.interact(player, player.level(), InteractionHand.MAIN_HAND, target,
                new EntityHitResult(target)));
    }

    @Override
    public void playerJoined(ServerPlayer player) {
        ServerPlayConnectionEvents.JOIN.invoke(l -> l.onPlayReady(player.connection, SENDER, player.level().getServer()));
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoke(l -> l.onPlayDisconnect(player.connection, player.level().getServer()));
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPED.invoke(l -> l.onServerStopped(server));
    }

    @Override
    public Set<String> channels(boolean serverSide) {
        return Set.copyOf(serverSide ? ServerPlayNetworking.channels() : ClientPlayNetworking.channels());
    }

    @Override
    public byte[] encode(Object payload, boolean toServer) {
        String id = ((CustomPacketPayload) payload).type().id().toString();
        return Wire.frame(id, buf -> registry(toServer).codec(id).encode(buf, payload));
    }

    @Override
    public Object decode(byte[] data, boolean toServer) {
        var buf = Unpooled.wrappedBuffer(data);
        return registry(toServer).codec(Wire.readId(buf)).decode(buf);
    }

    private static PayloadTypeRegistry registry(boolean toServer) {
        return toServer ? PayloadTypeRegistry.serverboundPlay() : PayloadTypeRegistry.clientboundPlay();
    }

    @Override
    public void handle(Object payload, Connection receiver) {
        if (receiver.isServerSide()) {
            ServerPlayNetworking.receive((CustomPacketPayload) payload, receiver.player);
        } else {
            ClientPlayNetworking.receive((CustomPacketPayload) payload);
        }
    }

    @Override
    public Screen modListConfigScreen(Screen parent) {
        try {
            // Only the first modmenu entry point found across all mods is used, while Mod Menu
            // asks each mod's own entry point for that mod's screen; with none declared, get(0)
            // throws IndexOutOfBoundsException.
            ModMenuApi api = (ModMenuApi) Class.forName(modMenu.get(0)).getDeclaredConstructor().newInstance();
            return api.getModConfigScreenFactory().create(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
