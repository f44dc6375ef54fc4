package com.belveno.gearvanish.client;

import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * "Currently fighting" for the {@linkplain RuleEngine rule engine}: true for a configurable grace
 * window after the last combat event. Inferred per client tick from the local player's own state.
 */
public final class CombatTracker {
    /**
     * Sentinel meaning no hit has been seen yet; inCombat checks for it before subtracting.
     */
    private static final int NEVER = Integer.MIN_VALUE;

    private static int clientTicks;
    private static int lastCombatTick = NEVER;
    private static float lastHealth = Float.NaN;

    private CombatTracker() {}

    public static void tick(Minecraft minecraft) {
        clientTicks++;
        LocalPlayer player = minecraft.player;
        if (player == null) {
            // NaN keeps the first tick after rejoining from counting the health reset as a hit.
            lastHealth = Float.NaN;
            return;
        }

        float health = player.getHealth();
        // A drop in health counts as a hit.
        if (!Float.isNaN(lastHealth) && health < lastHealth) {
            mark();
        }
        lastHealth = health;

        // The hurt animation also catches hits that leave health unchanged.
        if (player.hurtTime > 0) {
            mark();
        }
    }

    /** Records a combat event. */
    public static void mark() {
        lastCombatTick = clientTicks;
    }

    public static boolean inCombat() {
        if (lastCombatTick == NEVER || !GearVanishConfig.get().loaded()) {
            return false;
        }
        // Seconds to ticks at 20 per second; e.g. 5 seconds gives a window of 100 ticks after the
        // last hit.
        return clientTicks - lastCombatTick <= GearVanishConfig.get().combatSeconds() * 20.0;
    }

    /** Forgets all combat state. */
    public static void reset() {
        // clientTicks keeps running; only the mark and the last health are cleared.
        lastCombatTick = NEVER;
        lastHealth = Float.NaN;
    }
}
