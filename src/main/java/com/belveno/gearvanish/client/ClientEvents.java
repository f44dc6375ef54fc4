/*
 * Client event handlers that tick combat and rule state, open the screen on key presses and tell
 * the server the player's effective hide state. Each client tick runs CombatTracker, then
 * RuleEngine. It then sends RuleEngine.effective() when that value differs from the last one sent,
 * at most once every MIN_SYNC_INTERVAL_TICKS ticks and only if the server registered the payload
 * channel. Login and logout reset the shared static sync state and clear cached client data.
 * Screen events add the inventory button and keep it positioned.
 */
package com.belveno.gearvanish.client;

import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.core.ClientCompat;
import com.belveno.gearvanish.network.SetHiddenPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/**
 * Client-only event wiring.
 */
public final class ClientEvents {

    /** Inventory background width; the icon sits above its right edge. */
    private static final int INVENTORY_WIDTH = 176;

    /** Minimum ticks between two syncs to the server. */
    private static final int MIN_SYNC_INTERVAL_TICKS = 4;

    /**
     * Last value sent to the server; MIN_VALUE marks that nothing has been sent in this session.
     */
    private static int lastSent = Integer.MIN_VALUE;
    /**
     * Ticks since the last send, incremented every tick before pushIfChanged checks the throttle.
     */
    private static int ticksSinceSync;

    private ClientEvents() {}

    // ------------------------------------------------------------------
    // Tick: combat tracking, keybind, and keeping the server in step
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();

        // CombatTracker ticks before RuleEngine, so anything RuleEngine reads from it is already
        // current this tick.
        CombatTracker.tick(minecraft);
        RuleEngine.tick(minecraft);

        // Drains every queued press; presses with no player, or while any screen is open, are
        // consumed and ignored.
        while (GearVanishClientMod.OPEN_SCREEN.consumeClick()) {
            if (minecraft.player == null || ClientCompat.currentScreen(minecraft) != null) continue;
            ClientCompat.openScreen(minecraft, new GearVanishScreen(null));
        }

        ticksSinceSync++;
        pushIfChanged(minecraft);
    }

    private static void pushIfChanged(Minecraft minecraft) {
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null || minecraft.player == null) return;

        int effective = RuleEngine.effective();
        // Throttle: after a send the counter reads 1, 2, 3, 4 on the following ticks, so the next
        // send is four ticks later at the earliest, and changes in between collapse into the
        // newest value.
        if (effective == lastSent || ticksSinceSync < MIN_SYNC_INTERVAL_TICKS) return;

        // A server without this channel gets nothing; lastSent stays unchanged, so the send is
        // retried on every later tick that passes the other checks.
        if (!connection.hasChannel(SetHiddenPayload.TYPE)) return;

        ClientPacketDistributor.sendToServer(new SetHiddenPayload(effective));
        lastSent = effective;
        ticksSinceSync = 0;
    }

    /**
     * Uses the same channel test as pushIfChanged: true only when connected to a server that
     * registered the payload.
     */
    public static boolean isSyncedWithServer() {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(SetHiddenPayload.TYPE);
    }

    // ------------------------------------------------------------------
    // Combat: any outgoing attack marks the player
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Only client-side attacks mark combat.
        if (event.getEntity().level().isClientSide()) {
            CombatTracker.mark();
        }
    }

    // ------------------------------------------------------------------
    // Session: drop everything between worlds
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        lastSent = Integer.MIN_VALUE;
        // Starting the counter at the interval lets the first value go out on the next tick
        // instead of after a four-tick wait.
        ticksSinceSync = MIN_SYNC_INTERVAL_TICKS;
        CombatTracker.reset();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears all per-world client state so that nothing carries over to the next server;
        // ticksSinceSync is set again on login.
        ClientHiddenStore.clear();
        CombatTracker.reset();
        RuleEngine.reset();
        LayerFilter.clearCache();
        lastSent = Integer.MIN_VALUE;
    }

    // ------------------------------------------------------------------
    // GUI: the button that opens the screen
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen inventory)) return;
        // Checked only at init, so changing the option takes effect the next time the inventory
        // screen initializes.
        if (!ClientConfig.SHOW_INVENTORY_BUTTON.get()) return;

        // Created at 0,0 and positioned by place right away; a click opens the screen with this
        // inventory as its parent.
        ArmorIconButton button = new ArmorIconButton(0, 0,
            b -> ClientCompat.openScreen(Minecraft.getInstance(), new GearVanishScreen(inventory)));
        button.setTooltip(Tooltip.create(Component.translatable("gui.gearvanish.button.tooltip")));
        place(inventory, button);
        event.addListener(button);
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        // Only inventory screens carry the button.
        if (!(event.getScreen() instanceof InventoryScreen inventory)) return;
        // Keep the button in place whenever the frame moves.
        for (var child : inventory.children()) {
            if (child instanceof ArmorIconButton button) {
                place(inventory, button);
            }
        }
    }

    private static void place(InventoryScreen inventory, ArmorIconButton button) {
        // Right-aligned with the inventory's right edge: guiLeft 100 and a 20-wide button give x =
        // 100 + 176 - 20 = 256 before the offset.
        int x = inventory.getGuiLeft() + INVENTORY_WIDTH - button.getWidth()
            + ClientConfig.BUTTON_OFFSET_X.get();
        // One pixel above the frame: guiTop 50 and height 20 give y = 50 - 20 - 1 = 29 before the
        // offset.
        int y = inventory.getGuiTop() - button.getHeight() - 1
            + ClientConfig.BUTTON_OFFSET_Y.get();

        // The fallback ignores BUTTON_OFFSET_Y, so an upward offset that pushes y below zero also
        // moves the button inside the frame.
        if (y < 0) {
            // No room above the frame: put the button just inside it.
            y = inventory.getGuiTop() + 1;
        }
        button.setPosition(x, y);
    }

    /** True when nothing is configured to be hidden. */
    public static boolean isVanillaLook() {
        // Compares only the configured baseline; temporary rules from RuleEngine are not
        // considered.
        return ClientConfig.baseModes() == ModeSet.VANILLA;
    }
}
