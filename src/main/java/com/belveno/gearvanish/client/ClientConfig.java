/*
 * Declares the client config tree in one static block and exposes small accessors over it. Values
 * fall into four sections (appearance, modded_layers, rules and gui), and SPEC is built only after
 * every value is defined. baseModes packs each slot's mode and the modded-layer flag into one int
 * through ModeSet. mode, setMode, cycleMode and toggle read or change single values. Each accessor
 * first checks SPEC.isLoaded() and, while the file is not loaded, returns the vanilla baseline or
 * FULL, or does nothing.
 */
package com.belveno.gearvanish.client;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.core.GearVanishConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The player's own preferences: what is drawn, which rules bring pieces back,
 * and where the inventory button sits.
 */
public final class ClientConfig {

    /**
     * Shared builder; every push must stay paired with a pop so that each value lands in its
     * intended section.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * One enum value per gear slot, filled in the static block and read by baseModes, mode and
     * setMode; EnumMap iterates in slot declaration order.
     */
    private static final Map<GearSlot, ModConfigSpec.EnumValue<HideMode>> MODES =
        new EnumMap<>(GearSlot.class);

    public static final ModConfigSpec.BooleanValue HIDE_MODDED_LAYERS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MODDED_LAYER_MATCHES;
    public static final ModConfigSpec.BooleanValue LOG_LAYER_NAMES;

    public static final ModConfigSpec.BooleanValue RULE_COMBAT;
    public static final ModConfigSpec.DoubleValue RULE_COMBAT_SECONDS;
    public static final ModConfigSpec.BooleanValue RULE_UNDERWATER;
    public static final ModConfigSpec.BooleanValue RULE_ELYTRA_FLIGHT;
    public static final ModConfigSpec.BooleanValue RULE_LOW_DURABILITY;
    public static final ModConfigSpec.IntValue RULE_LOW_DURABILITY_PERCENT;

    public static final ModConfigSpec.BooleanValue SHOW_INVENTORY_BUTTON;
    public static final ModConfigSpec.IntValue BUTTON_OFFSET_X;
    public static final ModConfigSpec.IntValue BUTTON_OFFSET_Y;

    public static final ModConfigSpec SPEC;

    static {
        BUILDER.comment(
            "How each of your own pieces is drawn.",
            "FULL   - untouched",
            "TRIM   - plates gone, the trim pattern and the enchantment glint stay",
            "GLINT  - only the enchantment shimmer stays",
            "HIDDEN - nothing is drawn",
            "The elytra has no trim, so it only understands FULL and HIDDEN.",
            "Everyone running Gear Vanish sees exactly what is configured here."
        ).push("appearance");

        // Each slot gets its own key from configKey and defaults to FULL, so a fresh config hides
        // nothing.
        for (GearSlot slot : GearSlot.ALL) {
            MODES.put(slot, BUILDER.defineEnum(slot.configKey(), HideMode.FULL));
        }
        BUILDER.pop();

        BUILDER.comment(
            "Render layers that other mods bolt onto the player - Curios cosmetics,",
            "Create backtanks and goggles, jetpacks, hats and so on."
        ).push("modded_layers");

        HIDE_MODDED_LAYERS = BUILDER
            .comment("Drop those layers on your own model. Other players with Gear Vanish honour this too.")
            .define("hideModdedLayers", false);

        // An empty list is allowed; the validator rejects any entry that is not a String or is
        // blank, meaning only whitespace.
        MODDED_LAYER_MATCHES = BUILDER.comment(
            "Case-insensitive substrings matched against the layer's full class name.",
            "Turn on logLayerNames to find out what a given mod actually calls its layer."
        ).defineListAllowEmpty(
            "match",
            GearVanishConfig.DEFAULT_LAYER_MATCHES,
            entry -> entry instanceof String string && !string.isBlank()
        );

        LOG_LAYER_NAMES = BUILDER
            .comment("Log every render layer class seen on a player, once each. Debug aid.")
            .define("logLayerNames", false);
        BUILDER.pop();

        BUILDER.comment("Conditions that temporarily bring pieces back, whatever the appearance says.")
            .push("rules");

        RULE_COMBAT = BUILDER
            .comment("Show all four armor pieces while you are fighting.")
            .define("combat", true);

        // The accepted range is 0.5 to 60 seconds; the default comes from GearVanishConfig.
        RULE_COMBAT_SECONDS = BUILDER
            .comment("How long after the last hit you still count as fighting.")
            .defineInRange("combatSeconds", GearVanishConfig.DEFAULT_COMBAT_SECONDS, 0.5, 60.0);

        RULE_UNDERWATER = BUILDER
            .comment("Show the helmet while your head is under water - handy for the turtle shell.")
            .define("underwater", false);

        RULE_ELYTRA_FLIGHT = BUILDER
            .comment("Show the elytra while you are actually gliding.")
            .define("elytraFlight", true);

        RULE_LOW_DURABILITY = BUILDER
            .comment("Bring back any piece that is nearly broken, so hiding it cannot cost you the item.")
            .define("lowDurability", true);

        // Threshold for the low-durability rule, as a percent from 1 to 100.
        RULE_LOW_DURABILITY_PERCENT = BUILDER
            .defineInRange("lowDurabilityPercent", GearVanishConfig.DEFAULT_LOW_DURABILITY_PERCENT, 1, 100);
        BUILDER.pop();

        BUILDER.comment("The button that opens the screen from your inventory.").push("gui");

        SHOW_INVENTORY_BUTTON = BUILDER
            .comment("Show the button above the top right corner of the inventory.")
            .define("showInventoryButton", GearVanishConfig.DEFAULT_SHOW_INVENTORY_BUTTON);

        BUTTON_OFFSET_X = BUILDER
            .comment("Nudge the button if another mod already occupies that corner.")
            .defineInRange("buttonOffsetX", 0, -512, 512);
        // Vertical nudge with the same range as the horizontal one; ClientEvents.place adds both
        // offsets to the computed button position.
        BUTTON_OFFSET_Y = BUILDER.defineInRange("buttonOffsetY", 0, -512, 512);
        BUILDER.pop();

        // Build last: any value defined after this line would not belong to SPEC.
        SPEC = BUILDER.build();
    }

    private ClientConfig() {}

    /**
     * Baseline before any rule acts: the chosen mode of every slot, packed,
     * with the modded-layer setting folded in. Zero while the config is not loaded.
     */
    public static int baseModes() {
        // Before load the value getters would not reflect the file, so the vanilla baseline is
        // returned instead.
        if (!SPEC.isLoaded()) return ModeSet.VANILLA;
        int packed = ModeSet.VANILLA;
        for (GearSlot slot : GearSlot.ALL) {
            // Folds each slot's mode into the packed int in turn, starting from the vanilla
            // baseline.
            packed = ModeSet.with(packed, slot, MODES.get(slot).get());
        }
        // The modded-layer flag is packed last, alongside the slot modes.
        return ModeSet.withModdedLayers(packed, HIDE_MODDED_LAYERS.get());
    }

    public static HideMode mode(GearSlot slot) {
        // An unloaded config reads as FULL, matching every slot's default.
        return SPEC.isLoaded() ? MODES.get(slot).get() : HideMode.FULL;
    }

    public static void setMode(GearSlot slot, HideMode mode) {
        var value = MODES.get(slot);
        // Skipping an unchanged value avoids a needless save; while the config is unloaded nothing
        // is set.
        if (!SPEC.isLoaded() || value.get() == mode) return;
        value.set(mode);
        value.save();
    }

    public static void cycleMode(GearSlot slot) {
        // next receives the slot, so the following mode can depend on which slot is cycled.
        setMode(slot, mode(slot).next(slot));
    }

    /** Flip a boolean and write it out at once. */
    public static void toggle(ModConfigSpec.BooleanValue value) {
        if (!SPEC.isLoaded()) return;
        // Inverts the value and saves it immediately, so the file reflects the change at once.
        value.set(!value.get());
        value.save();
    }
}
