package standin;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.Connection;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Part of the stand-in host: starts the chosen loader and the client, then reads the player's
 * actions from standard input, one a line, and prints what the player would see.
 */
public final class Host {
    private static final String NAME = "Steve";
    private static final List<KeyMapping> REGISTERED_KEYS = new ArrayList<>();

    private static Loader loader;
    private static String loaderName;
    private static Minecraft mc;
    private static MinecraftServer server;
    private static boolean singleplayer;
    private static final Map<String, ServerPlayer> OTHERS = new HashMap<>();
    private static final Map<String, Connection> OTHER_CLIENTS = new HashMap<>();

    private Host() {}

    /** The running loader, to which the game hands its lifecycle. */
    public static Loader loader() {
        return loader;
    }

    /** A key mapping from the loader's key registration event; the client's options list it. */
    public static void registerKeyMapping(KeyMapping mapping) {
        REGISTERED_KEYS.add(mapping);
    }

    /** Entered by the launcher, through the class loader that applies the mixins. */
    public static void start(String name, Path gameDir) throws Exception {
        loaderName = name;
        loader = (Loader) Class.forName(switch (name) {
            case "fabric" -> "net.fabricmc.loader.impl.FabricStandIn";
            case "forge" -> "net.minecraftforge.fml.loading.ForgeStandIn";
            case "neoforge" -> "net.neoforged.fml.loading.NeoForgeStandIn";
            default -> throw new IllegalArgumentException("Unknown loader " + name);
        }).getDeclaredConstructor().newInstance();
        mc = new Minecraft();
        loader.boot(gameDir);
        mc.options = new Options(REGISTERED_KEYS);
        mc.options.load();
        System.out.println("[host] client ready on " + name + ", game dir " + gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line.replaceAll("\\s+#.*$", "").split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
                e.printStackTrace();
            }
        }
        if (server != null) {
            stopServer();
        }
        System.out.println("[host] bye");
    }

    private static void run(String[] a) {
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    mc.tick();
                }
                System.out.println("[host] tick " + mc.ticks());
            }
            case "screen" -> showScreen();
            case "click" -> click(String.join(" ", List.of(a).subList(1, a.length)));
            case "esc" -> {
                if (mc.gui.screen() != null) {
                    mc.gui.screen().onClose();
                }
                showScreen();
            }
            case "resize" -> mc.resize(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "inventory" -> {
                if (mc.player != null) {
                    mc.setScreenAndShow(new InventoryScreen(mc.player));
                }
                showScreen();
            }
            case "recipebook" -> {
                if (mc.gui.screen() instanceof InventoryScreen inventory) {
                    inventory.toggleRecipeBook();
                }
            }
            case "modlist" -> {
                mc.setScreenAndShow(new ModListScreen());
                showScreen();
            }
            case "bind" -> bind(a[1], key(a[2]));
            case "press" -> KeyMapping.click(mc.options.keyMappings, key(a[1]));
            case "join" -> join(a.length > 1 ? a[1] : "singleplayer");
            case "leave" -> leave();
            case "stop" -> stopServer();
            case "damage" -> mc.player.hurt(Float.parseFloat(a[1]));
            case "heal" -> mc.player.setHealth(20.0f);
            case "attack" -> attack();
            case "water" -> mc.player.eyeFluid = a[1].equals("on") ? FluidTags.WATER : null;
            case "glide" -> mc.player.setFallFlying(a[1].equals("on"));
            case "equip" -> equip(mc.player, a, 1);
            case "mask" -> showMask();
            case "other" -> other(a);
            case "render" -> render(a.length > 1 ? find(a[1]) : mc.player, System.out::println);
            default -> System.out.println("[host] unknown command " + a[0]);
        }
    }

    /* ---------- screens ---------- */

    private static void showScreen() {
        Screen screen = mc.gui.screen();
        if (screen == null) {
            System.out.println("[screen] none (in game)");
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.renderFrame(graphics, 0, 0);
        System.out.println("[screen] " + screen.getTitle().getString() + " (" + screen.getClass().getSimpleName() + ")");
        int i = 0;
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget w) {
                System.out.printf("  [%d] %s \"%s\" at %d,%d %dx%d%s%n", i, w.getClass().getSimpleName(),
                        w.getMessage().getString(), w.getX(), w.getY(), w.getWidth(), w.getHeight(),
                        w.getTooltip() == null ? "" : " tooltip \"" + w.getTooltip().message().getString() + "\"");
            }
            i++;
        }
        graphics.drawn().forEach(line -> System.out.println("  | " + line));
    }

    /** Clicks the widget with that index, or the first whose label starts with the text. */
    private static void click(String which) {
        List<? extends GuiEventListener> children = mc.gui.screen().children();
        AbstractWidget target = null;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof AbstractWidget w
                    && (which.equals(String.valueOf(i)) || w.getMessage().getString().startsWith(which))) {
                target = w;
                break;
            }
        }
        if (target == null) {
            System.out.println("[host] no widget " + which);
            return;
        }
        target.mouseClicked(target.getX() + 1, target.getY() + 1);
        showScreen();
    }

    /* ---------- keys ---------- */

    private static int key(String name) {
        return name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
    }

    private static void bind(String mappingName, int key) {
        for (KeyMapping mapping : mc.options.keyMappings) {
            if (mapping.getName().equals(mappingName)) {
                mapping.setKey(key);
                System.out.println("[host] bound " + mappingName + " (" + mapping.getCategory().label().getString()
                        + ") to " + (char) key);
                return;
            }
        }
        System.out.println("[host] no key mapping " + mappingName);
    }

    /* ---------- worlds and servers ---------- */

    private static void join(String kind) {
        boolean modded = !kind.equals("vanilla");
        singleplayer = kind.equals("singleplayer");
        if (server == null) {
            server = new MinecraftServer(modded);
        }
        Connection client = new Connection(false, loader.channels(false));
        ServerPlayer serverPlayer = connect(client, NAME);
        client.setReceiver(bytes -> {
            Object payload = loader.decode(bytes, false);
            System.out.println("[net] " + NAME + " <- server: " + payload);
            loader.handle(payload, client);
        });
        Level level = new Level(null);
        LocalPlayer player = new LocalPlayer(NAME, serverPlayer.getUUID(), level);
        level.players().add(player);
        OTHERS.values().forEach(other -> level.players().add(new Player(other.getName(), other.getUUID(), level)));
        mc.joinWorld(player, new ClientPacketListener(client));
        System.out.println("[host] joined " + kind + " as " + NAME + "; server has the mod: " + server.isModded()
                + "; client channels " + loader.channels(false));
        addToServer(serverPlayer);
    }

    /** The server's end of a new player's connection. */
    private static ServerPlayer connect(Connection client, String name) {
        Connection end = new Connection(true, server.isModded() ? loader.channels(true) : Set.of());
        Connection.link(client, end);
        ServerPlayer player = new ServerPlayer(name, server.overworld(), end);
        end.setReceiver(bytes -> {
            if (!server.isModded()) {
                System.out.println("[net] server drops an unknown payload from " + name);
                return;
            }
            Object payload = loader.decode(bytes, true);
            System.out.println("[net] server <- " + name + ": " + payload);
            loader.handle(payload, end);
        });
        return player;
    }

    private static void addToServer(ServerPlayer player) {
        server.getPlayerList().getPlayers().add(player);
        if (server.isModded()) {
            loader.playerJoined(player);
        }
    }

    private static void removeFromServer(ServerPlayer player) {
        server.getPlayerList().getPlayers().remove(player);
        if (server.isModded()) {
            loader.playerLeft(player);
        }
        player.connection.connection.disconnect();
    }

    private static void leave() {
        if (mc.player == null) {
            return;
        }
        UUID id = mc.player.getUUID();
        mc.leaveWorld();
        server.getPlayerList().getPlayers().stream().filter(p -> p.getUUID().equals(id)).findFirst()
                .ifPresent(Host::removeFromServer);
        System.out.println("[host] left the world");
        if (singleplayer) {
            stopServer();
        }
    }

    private static void stopServer() {
        if (server == null) {
            return;
        }
        if (mc.player != null) {
            singleplayer = false;
            leave();
        }
        server.getPlayerList().getPlayers().forEach(Host::removeFromServer);
        OTHERS.clear();
        if (server.isModded()) {
            loader.serverStopped(server);
        }
        server = null;
        System.out.println("[host] server stopped");
    }

    /* ---------- the player ---------- */

    private static void attack() {
        Entity target = new Entity(UUID.randomUUID(), mc.level);
        loader.attack(mc.player, target);
        ServerPlayer self = server.getPlayerList().getPlayers().stream()
                .filter(p -> p.getUUID().equals(mc.player.getUUID())).findFirst().orElseThrow();
        if (server.isModded()) {
            loader.attack(self, new Entity(target.getUUID(), server.overworld()));
        }
        System.out.println("[host] " + NAME + " attacks");
    }

    /** {@code equip SLOT ITEM [DAMAGE MAX] [enchanted] [trimmed]}; ITEM "empty" clears the slot. */
    private static void equip(LivingEntity entity, String[] a, int from) {
        EquipmentSlot slot = EquipmentSlot.valueOf(a[from].toUpperCase(Locale.ROOT));
        String item = a[from + 1];
        int damage = 0;
        int max = 0;
        Set<DataComponentType> components = new HashSet<>();
        boolean foil = false;
        for (int i = from + 2; i < a.length; i++) {
            if (a[i].matches("\\d+") && i + 1 < a.length && a[i + 1].matches("\\d+")) {
                damage = Integer.parseInt(a[i]);
                max = Integer.parseInt(a[++i]);
            } else if (a[i].equals("enchanted")) {
                foil = true;
            } else if (a[i].equals("trimmed")) {
                components.add(DataComponents.TRIM);
            }
        }
        if (item.contains("elytra")) {
            components.add(DataComponents.GLIDER);
        }
        ItemStack stack = item.equals("empty") ? ItemStack.EMPTY : new ItemStack(item, damage, max, components, foil);
        entity.setItemSlot(slot, stack);
        System.out.println("[host] " + slot + ": " + stack);
    }

    /** The mod's effective mask, per slot, as RuleEngine computed it on the last tick. */
    private static void showMask() {
        try {
            ClassLoader mod = Thread.currentThread().getContextClassLoader();
            int packed = (int) Class.forName("com.belveno.gearvanish.client.RuleEngine", true, mod).getMethod("effective").invoke(null);
            Class<?> slots = Class.forName("com.belveno.gearvanish.GearSlot", true, mod);
            Class<?> modeSet = Class.forName("com.belveno.gearvanish.ModeSet", true, mod);
            StringBuilder out = new StringBuilder("[mask] " + packed + ":");
            for (Object slot : slots.getEnumConstants()) {
                out.append(' ').append(slot).append('=').append(modeSet.getMethod("get", int.class, slots).invoke(null, packed, slot));
            }
            out.append(" moddedLayers=").append(modeSet.getMethod("hidesModdedLayers", int.class).invoke(null, packed));
            System.out.println(out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------- other players ---------- */

    private static void other(String[] a) {
        String name = a[2];
        switch (a[1]) {
            case "join" -> {
                boolean modded = !(a.length > 3 && a[3].equals("vanilla"));
                Connection bare = new Connection(false, modded ? loader.channels(false) : Set.of());
                bare.setReceiver(bytes -> System.out.println("[net] " + name + " <- server: " + readBare(bytes)));
                ServerPlayer player = connect(bare, name);
                OTHERS.put(name, player);
                OTHER_CLIENTS.put(name, bare);
                if (mc.level != null) {
                    mc.level.players().add(new Player(name, player.getUUID(), mc.level));
                }
                System.out.println("[host] " + name + " joins " + (modded ? "with" : "without") + " the mod");
                addToServer(player);
            }
            case "send" -> OTHER_CLIENTS.get(name).sendRaw(bare(Integer.parseInt(a[3])));
            case "leave" -> {
                ServerPlayer player = OTHERS.remove(name);
                removeFromServer(player);
                if (mc.level != null) {
                    mc.level.players().removeIf(p -> p.getUUID().equals(player.getUUID()));
                }
                System.out.println("[host] " + name + " left");
            }
            case "equip" -> equip(find(name), a, 3);
            default -> System.out.println("[host] unknown: other " + a[1]);
        }
    }

    private static Player find(String name) {
        return mc.level.players().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
    }

    /** The other player's client, written by hand in the mod's wire format: a set_hidden mask. */
    private static byte[] bare(int mask) {
        boolean forge = loaderName.equals("forge");
        return Wire.frame(forge ? "gearvanish:main" : "gearvanish:set_hidden", buf -> {
            if (forge) {
                buf.writeByte(0);
            }
            ByteBufCodecs.VAR_INT.encode(buf, mask);
        });
    }

    /** The other player's client reading a sync_hidden message by hand. */
    private static String readBare(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        String id = Wire.readId(buf);
        if (loaderName.equals("forge") && buf.readByte() != 1 || !loaderName.equals("forge") && !id.equals("gearvanish:sync_hidden")) {
            return "unknown payload " + id;
        }
        UUID player = UUIDUtil.STREAM_CODEC.decode(buf);
        return "sync player=" + player + " mask=" + buf.readInt();
    }

    /* ---------- rendering ---------- */

    /** Renders an entity through the game's renderer; each line drawn goes to {@code out}. */
    public static void render(LivingEntity entity, Consumer<String> out) {
        PlayerRenderer renderer = new PlayerRenderer();
        HumanoidRenderState state = new HumanoidRenderState();
        renderer.extractRenderState((Player) entity, state, 0.0f);
        out.accept("[render] " + ((Player) entity).getName());
        renderer.render(state, new MultiBufferSource(out));
    }
}
