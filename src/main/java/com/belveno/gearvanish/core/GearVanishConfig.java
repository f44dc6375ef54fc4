package com.belveno.gearvanish.core;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.ModeSet;

import java.util.List;

/**
 * Loader-agnostic view of the client config. The platform layer provides the
 * backend; {@link #VANILLA} is the default used before any platform registers
 * itself.
 */
public interface GearVanishConfig {
    /** Shared config file name. */
    String FILE_NAME = "gearvanish-client.toml";

    /** The four automation rules, with their key suffixes. */
    enum Rule {
        COMBAT("combat"),
        UNDERWATER("underwater"),
        ELYTRA_FLIGHT("elytra_flight"),
        LOW_DURABILITY("low_durability");

        private final String key;

        Rule(String key) {
            this.key = key;
        }

        /** Key suffix of this rule. */
        public String translationKey() {
            return key;
        }
    }

    /** Whether a platform backend registered itself. */
    boolean loaded();

    /** The saved base mode of one slot. */
    HideMode mode(GearSlot slot);

    /** Updates one slot's saved base mode; the backend persists it. */
    void setMode(GearSlot slot, HideMode mode);

    /** Cycles one slot's saved base mode and persists it. */
    default void cycleMode(GearSlot slot) {
        // The next mode depends on the slot, so the cycle can differ between slots.
        setMode(slot, mode(slot).next(slot));
    }

    /** The saved base modes packed as a wire mask. */
    default int baseModes() {
        // Without a backend the mask is 0, which isVanillaLook treats as the vanilla look. The
        // per-slot FULL answers of VANILLA are never packed.
        if (!loaded()) {
            return ModeSet.VANILLA;
        }
        int packed = ModeSet.VANILLA;
        for (GearSlot slot : GearSlot.ALL) {
            // Every slot in GearSlot.ALL is packed, so the mask covers all slots at once.
            packed = ModeSet.with(packed, slot, mode(slot));
        }
        // The modded-layer flag is added to the same int after the slot modes.
        return ModeSet.withModdedLayers(packed, hideModdedLayers());
    }

    /** Whether modded layers ({@link #moddedLayerMatches}) are hidden too. */
    boolean hideModdedLayers();

    /** Persists the modded-layer toggle. */
    void setHideModdedLayers(boolean hide);

    /** Inverts the modded-layer toggle and persists it. */
    default void toggleHideModdedLayers() {
        setHideModdedLayers(!hideModdedLayers());
    }

    /** Substrings identifying a modded layer's name. */
    List<? extends String> moddedLayerMatches();

    /** Whether layer names are logged. */
    boolean logLayerNames();

    /** Whether a rule is enabled. */
    boolean rule(Rule rule);

    /** Enables or disables a rule. */
    void setRule(Rule rule, boolean enabled);

    /** Inverts a rule and persists it. */
    default void toggleRule(Rule rule) {
        setRule(rule, !rule(rule));
    }

    /** Combat length in seconds. */
    double combatSeconds();

    /** Durability percentage at or below which gear is hidden. */
    int lowDurabilityPercent();

    /** Whether the button appears on the inventory screen. */
    boolean showInventoryButton();

    /** Pixels added to the button's resting position. */
    int buttonOffsetX();

    /** Pixels added to the button's resting position. */
    int buttonOffsetY();

    /** Default modded layer name matches. */
    List<String> DEFAULT_LAYER_MATCHES = List.of("curios", "backtank", "goggles", "jetpack", "hat");

    double DEFAULT_COMBAT_SECONDS = 5.0;
    int DEFAULT_LOW_DURABILITY_PERCENT = 15;
    boolean DEFAULT_SHOW_INVENTORY_BUTTON = true;

    /** Fallback identical to a fresh install: vanilla look, no rules. */
    GearVanishConfig VANILLA = new GearVanishConfig() {
        @Override
        public boolean loaded() {
            return false;
        }

        @Override
        public HideMode mode(GearSlot slot) {
            // baseModes never packs this, because loaded() is false here; it only answers direct
            // mode() calls.
            return HideMode.FULL;
        }

        @Override
        public void setMode(GearSlot slot, HideMode mode) {
            // No backend registered, so there is nowhere to save.
        }

        @Override
        public boolean hideModdedLayers() {
            return false;
        }

        @Override
        public void setHideModdedLayers(boolean hide) {
            // No backend registered, so there is nowhere to save.
        }

        @Override
        public List<? extends String> moddedLayerMatches() {
            return List.of();
        }

        @Override
        public boolean logLayerNames() {
            return false;
        }

        @Override
        public boolean rule(Rule rule) {
            return false;
        }

        @Override
        public void setRule(Rule rule, boolean enabled) {
            // No backend registered, so there is nowhere to save.
        }

        @Override
        public double combatSeconds() {
            return DEFAULT_COMBAT_SECONDS;
        }

        @Override
        public int lowDurabilityPercent() {
            return DEFAULT_LOW_DURABILITY_PERCENT;
        }

        @Override
        public boolean showInventoryButton() {
            return DEFAULT_SHOW_INVENTORY_BUTTON;
        }

        @Override
        public int buttonOffsetX() {
            return 0;
        }

        @Override
        public int buttonOffsetY() {
            return 0;
        }
    };

    final class Holder {
        /**
         * Volatile, so a backend installed by set() on one thread is seen by get() on others.
         */
        private static volatile GearVanishConfig current = VANILLA;

        private Holder() {}
    }

    static GearVanishConfig get() {
        return Holder.current;
    }

    static void set(GearVanishConfig config) {
        // A null argument puts the defaults back, so get() never returns null.
        Holder.current = config == null ? VANILLA : config;
    }
}
