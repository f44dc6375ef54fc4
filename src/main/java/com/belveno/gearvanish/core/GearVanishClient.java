package com.belveno.gearvanish.core;

import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.client.ArmorIconButton;
import com.belveno.gearvanish.client.ClientHiddenStore;
import com.belveno.gearvanish.client.CombatTracker;
import com.belveno.gearvanish.client.GearVanishScreen;
import com.belveno.gearvanish.client.LayerFilter;
import com.belveno.gearvanish.client.RuleEngine;
import com.belveno.gearvanish.mixin.ContainerScreenAccessor;
import com.belveno.gearvanish.network.SetHiddenPayload;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

/** Version-agnostic client logic. Each loader forwards its lifecycle events here. */
public final class GearVanishClient {
    /**
     * Width of the inventory panel in pixels, used to find its right edge from leftPos.
     */
    private static final int INVENTORY_WIDTH = 176;
    /** Minimum ticks between re-syncs. */
    private static final int MIN_SYNC_INTERVAL_TICKS = 4;

    /** Packed mask last successfully handed to the network for sending. */
    private static int lastSent = Integer.MIN_VALUE;
    /**
     * Counted up every tick and reset to zero only after a send, so the gap since the last send
     * only grows while pushes are blocked.
     */
    private static int ticksSinceSync;

    private GearVanishClient() {}

    /* ---------- per-tick state detection ---------- */

    /** Called each client tick. */
    public static void tick(Minecraft mc) {
        // Combat and rule state update before the mask is recomputed, so this tick's push sees
        // this tick's state.
        CombatTracker.tick(mc);
        RuleEngine.tick(mc);

        // The gear-menu key opens the settings screen when no other screen is open.
        while (GearKeys.OPEN_SCREEN.consumeClick()) {
            if (mc.player != null && ClientCompat.currentScreen(mc) == null) {
                ClientCompat.openScreen(mc, new GearVanishScreen(null));
            }
        }

        ticksSinceSync++;
        pushIfChanged(mc);
    }

    /**
     * Recomputes the effective mask and re-sends it when it changed, at most
     * once per {@link #MIN_SYNC_INTERVAL_TICKS} ticks.
     */
    private static void pushIfChanged(Minecraft mc) {
        if (mc.getConnection() == null || mc.player == null) {
            return;
        }
        int packed = RuleEngine.effective();
        // A changed mask waits out the interval and is then sent with its latest value. For
        // example, two flips within 4 ticks cost at most one packet.
        if (packed == lastSent || ticksSinceSync < MIN_SYNC_INTERVAL_TICKS) {
            return;
        }
        if (!GearVanishNetwork.get().canSendToServer()) {
            // lastSent and the counter stay as they are, so the same mask is retried every tick
            // until the server accepts it.
            return; // server lacks the mod; remember nothing, retry later
        }
        GearVanishNetwork.get().sendToServer(new SetHiddenPayload(packed));
        lastSent = packed;
        ticksSinceSync = 0;
    }

    /** Whether the server is known to have GearVanish. */
    public static boolean isSyncedWithServer() {
        return GearVanishNetwork.get().canSendToServer();
    }

    /** The player attacked something — stamps the shared combat clock. */
    public static void onAttack() {
        CombatTracker.mark();
    }

    /** New world/session: clear per-sync state so the first tick re-sends. */
    public static void onLoggingIn() {
        // Same sentinel as at startup, so the first mask in the new session is always sent.
        lastSent = Integer.MIN_VALUE;
        // Starts at the threshold rather than 0, so the first tick can send without waiting 4
        // ticks.
        ticksSinceSync = MIN_SYNC_INTERVAL_TICKS; // allow an immediate push
        CombatTracker.reset();
    }

    /** Disconnect/world close: drop cached remote states and all client clocks. */
    public static void onLoggingOut() {
        ClientHiddenStore.clear();
        CombatTracker.reset();
        RuleEngine.reset();
        LayerFilter.clearCache();
        // ticksSinceSync isn't reset here; onLoggingIn sets it before the next session.
        lastSent = Integer.MIN_VALUE;
    }

    /* ---------- inventory button ---------- */

    /**
     * Called for every opened screen. We only put our button on the player's own
     * inventory screen.
     */
    public static void onScreenInit(Screen screen, Consumer<AbstractWidget> addListener) {
        if (!(screen instanceof InventoryScreen inv)) {
            return;
        }
        if (!GearVanishConfig.get().showInventoryButton()) {
            return;
        }

        // The position is a placeholder; place() sets the real one before the button is added.
        ArmorIconButton button = new ArmorIconButton(
                0,
                0,
                b -> ClientCompat.openScreen(Minecraft.getInstance(), new GearVanishScreen(inv)));
        button.setTooltip(Tooltip.create(Component.translatable("gui.gearvanish.button.tooltip")));
        place(inv, button);
        addListener.accept(button);
    }

    /**
     * Called every frame; repositions our button from the screen's live geometry.
     */
    public static void onScreenRender(Screen screen) {
        if (!(screen instanceof InventoryScreen inv)) {
            return;
        }
        // Finds the button among the screen's children rather than a stored field, so it follows
        // whichever button this screen got on init.
        for (GuiEventListener child : inv.children()) {
            if (child instanceof ArmorIconButton button) {
                place(inv, button);
            }
        }
    }

    /**
     * Anchor the button to the inventory panel corner: flush with its right edge,
     * one pixel above it. Config offsets shift it from there.
     */
    private static void place(InventoryScreen inv, ArmorIconButton button) {
        GearVanishConfig cfg = GearVanishConfig.get();
        ContainerScreenAccessor accessor = (ContainerScreenAccessor) inv;
        // For example, leftPos 100, width 20, offset 0 gives x = 100 + 176 - 20 = 256, so the
        // right edge lines up with the panel's.
        int x = accessor.gearvanish$leftPos() + INVENTORY_WIDTH - button.getWidth() + cfg.buttonOffsetX();
        int y = accessor.gearvanish$topPos() - button.getHeight() - 1 + cfg.buttonOffsetY();
        // Checked after the config offset is added, so a large negative Y offset also falls back
        // to the inside position.
        if (y < 0) {
            y = accessor.gearvanish$topPos() + 1; // tiny screens: tuck inside the panel
        }
        button.setPosition(x, y);
    }

    /** Whether the saved base modes pack to the vanilla look. */
    public static boolean isVanillaLook() {
        // With no backend loaded this is always true, because baseModes returns 0.
        return GearVanishConfig.get().baseModes() == ModeSet.VANILLA;
    }
}
