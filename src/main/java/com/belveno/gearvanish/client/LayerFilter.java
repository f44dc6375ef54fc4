package com.belveno.gearvanish.client;

import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.core.GearVanishConfig;
import com.belveno.gearvanish.core.GearVanishMod;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Drops a {@link RenderLayer} from a player's render when the "modded render layers" mode says so:
 * any layer whose class name matches a configured substring. The mode is all-or-nothing.
 *
 * <p>Minecraft's own layer classes are never matched, whatever the patterns say.
 */
public final class LayerFilter {
    /**
     * Maps class names to match results; clearCache must run whenever the patterns or the toggle
     * change.
     */
    private static final Map<String, Boolean> CACHE = new ConcurrentHashMap<>();
    private static final Set<String> LOGGED = ConcurrentHashMap.newKeySet();

    private LayerFilter() {}

    public static boolean isSuppressed(RenderLayer<?, ?> layer, EntityRenderState state) {
        if (!GearVanishConfig.get().loaded()) {
            return false;
        }
        int packed = GearView.packed(state);
        String name = layer.getClass().getName();
        // Each layer name is logged only once, and only for players who have some mode set.
        if (GearVanishConfig.get().logLayerNames() && packed != ModeSet.VANILLA && LOGGED.add(name)) {
            GearVanishMod.LOGGER.info("render layer on a player: {}", name);
        }
        if (!ModeSet.hidesModdedLayers(packed)) {
            return false;
        }
        // The pattern search runs only once per layer class until the cache is cleared.
        return CACHE.computeIfAbsent(name, LayerFilter::matches);
    }

    /** Forgets the cached match results. */
    public static void clearCache() {
        CACHE.clear();
    }

    private static boolean matches(String className) {
        // Vanilla layers are never suppressed.
        if (className.startsWith("net.minecraft.")) {
            return false;
        }
        String lower = className.toLowerCase(Locale.ROOT);
        for (String pattern : GearVanishConfig.get().moddedLayerMatches()) {
            String needle = pattern.trim().toLowerCase(Locale.ROOT);
            // Blank patterns are skipped; an empty needle would otherwise match every class.
            if (!needle.isEmpty() && lower.contains(needle)) {
                return true;
            }
        }
        return false;
    }
}
