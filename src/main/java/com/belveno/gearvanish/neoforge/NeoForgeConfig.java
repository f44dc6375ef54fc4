/*
 * Builds one static ModConfigSpec in four sections when the class loads, and keeps a handle to
 * each value in a static field or in the MODES and RULES enum maps. Instances carry no state:
 * every getter and setter goes through those static handles, so any number of NeoForgeConfig
 * objects see the same values. SPEC has to be registered with NeoForge, as the client entry point
 * does, before any value reads through. Setters write and save at once, and only when the value
 * actually changes.
 */
package com.belveno.gearvanish.neoforge;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.core.GearVanishConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * NeoForge config backend: one {@link ModConfigSpec} holding the appearance,
 * the modded layer settings, the rules and the inventory button.
 *
 * <p>While the spec is not loaded yet, every getter falls back to the declared
 * defaults and the setters do nothing.
 */
public final class NeoForgeConfig implements GearVanishConfig {

    /**
     * Declared above the static block, with SPEC declared below it, because static initialisers
     * run top to bottom: every define call has to happen before build().
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Filled for each slot in GearSlot.ALL. mode and setMode look slots up here, so a slot outside
     * that list has no entry.
     */
    private static final Map<GearSlot, ModConfigSpec.EnumValue<HideMode>> MODES =
            new EnumMap<>(GearSlot.class);
    /**
     * Holds the four rules defined in the static block, and rule and setRule read their values
     * from here.
     */
    private static final Map<Rule, ModConfigSpec.BooleanValue> RULES =
            new EnumMap<>(Rule.class);

    private static final ModConfigSpec.BooleanValue HIDE_MODDED_LAYERS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> MODDED_LAYER_MATCHES;
    private static final ModConfigSpec.BooleanValue LOG_LAYER_NAMES;

    private static final ModConfigSpec.DoubleValue RULE_COMBAT_SECONDS;
    private static final ModConfigSpec.IntValue RULE_LOW_DURABILITY_PERCENT;

    private static final ModConfigSpec.BooleanValue SHOW_INVENTORY_BUTTON;
    private static final ModConfigSpec.IntValue BUTTON_OFFSET_X;
    private static final ModConfigSpec.IntValue BUTTON_OFFSET_Y;

    static {
        // These lines are written into the config file. push opens the appearance section, and
        // each push has to be matched by a pop before the next section opens.
        BUILDER.comment(
                        "How each of your own pieces is drawn.",
                        "FULL   - untouched",
                        "TRIM   - plates gone, the trim pattern and the enchantment glint stay",
                        "GLINT  - only the enchantment shimmer stays",
                        "HIDDEN - nothing is drawn",
                        "The elytra has no trim, so it only understands FULL and HIDDEN.",
                        "Everyone running Gear Vanish sees exactly what is configured here.")
                .push("appearance");
        for (GearSlot slot : GearSlot.ALL) {
            // Every slot defaults to FULL, so nothing is hidden until the player picks a mode. The
            // key name comes from slot.configKey().
            MODES.put(slot, BUILDER.defineEnum(slot.configKey(), HideMode.FULL));
        }
        BUILDER.pop();

        BUILDER.comment(
                        "Render layers that other mods bolt onto the player - Curios cosmetics,",
                        "Create backtanks and goggles, jetpacks, hats and so on.")
                .push("modded_layers");
        HIDE_MODDED_LAYERS = BUILDER
                .comment("Drop those layers on your own model. Other players with Gear Vanish honour this too.")
                .define("hideModdedLayers", false);
        // DEFAULT_LAYER_MATCHES comes from GearVanishConfig. The validator accepts only non-blank
        // strings, and defineListAllowEmpty lets the user clear the list entirely.
        MODDED_LAYER_MATCHES = BUILDER
                .comment(
                        "Case-insensitive substrings matched against the layer's full class name.",
                        "Turn on logLayerNames to find out what a given mod actually calls its layer.")
                .defineListAllowEmpty("match", DEFAULT_LAYER_MATCHES,
                        entry -> entry instanceof String string && !string.isBlank());
        LOG_LAYER_NAMES = BUILDER
                .comment("Log every render layer class seen on a player, once each. Debug aid.")
                .define("logLayerNames", false);
        BUILDER.pop();

        BUILDER.comment("Conditions that temporarily bring pieces back, whatever the appearance says.")
                .push("rules");
        RULES.put(Rule.COMBAT, BUILDER
                .comment("Show all four armor pieces while you are fighting.")
                .define("combat", true));
        // DEFAULT_COMBAT_SECONDS is shared with the combatSeconds getter, so the number is the
        // same before and after loading. Values outside 0.5 to 60 fail the range check.
        RULE_COMBAT_SECONDS = BUILDER
                .comment("How long after the last hit you still count as fighting.")
                .defineInRange("combatSeconds", DEFAULT_COMBAT_SECONDS, 0.5, 60.0);
        RULES.put(Rule.UNDERWATER, BUILDER
                .comment("Show the helmet while your head is under water - handy for the turtle shell.")
                .define("underwater", false));
        RULES.put(Rule.ELYTRA_FLIGHT, BUILDER
                .comment("Show the elytra while you are actually gliding.")
                .define("elytraFlight", true));
        RULES.put(Rule.LOW_DURABILITY, BUILDER
                .comment("Bring back any piece that is nearly broken, so hiding it cannot cost you the item.")
                .define("lowDurability", true));
        // This entry has no comment of its own and sits right after lowDurability in the file. The
        // range is 1 to 100.
        RULE_LOW_DURABILITY_PERCENT = BUILDER.defineInRange("lowDurabilityPercent", DEFAULT_LOW_DURABILITY_PERCENT, 1, 100);
        BUILDER.pop();

        BUILDER.comment("The button that opens the screen from your inventory.").push("gui");
        SHOW_INVENTORY_BUTTON = BUILDER
                .comment("Show the button above the top right corner of the inventory.")
                .define("showInventoryButton", DEFAULT_SHOW_INVENTORY_BUTTON);
        BUTTON_OFFSET_X = BUILDER
                .comment("Nudge the button if another mod already occupies that corner.")
                .defineInRange("buttonOffsetX", 0, -512, 512);
        // This shares the nudge comment written above the X offset, and has the same range of -512
        // to 512.
        BUTTON_OFFSET_Y = BUILDER.defineInRange("buttonOffsetY", 0, -512, 512);
        BUILDER.pop();
    }

    /**
     * Built only after the static block has defined every value, so all of them belong to this
     * spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    @Override
    public boolean loaded() {
        // NeoForge marks the spec loaded once it has read the file. Every accessor checks this
        // before touching a value handle.
        return SPEC.isLoaded();
    }

    @Override
    public HideMode mode(GearSlot slot) {
        // Reports FULL until the spec loads, which is the same as the declared default.
        return loaded() ? MODES.get(slot).get() : HideMode.FULL;
    }

    @Override
    public void setMode(GearSlot slot, HideMode mode) {
        final ModConfigSpec.EnumValue<HideMode> value = MODES.get(slot);
        // Comparing first means that picking the mode a slot already has does not rewrite the
        // file.
        if (loaded() && value.get() != mode) {
            value.set(mode);
            value.save();
        }
    }

    @Override
    public boolean hideModdedLayers() {
        // Reports false until the spec loads, matching the declared default of false.
        return loaded() && HIDE_MODDED_LAYERS.get();
    }

    @Override
    public void setHideModdedLayers(boolean value) {
        save(HIDE_MODDED_LAYERS, value);
    }

    @Override
    public List<? extends String> moddedLayerMatches() {
        // Until the spec loads this is an empty list, not DEFAULT_LAYER_MATCHES, so no layer name
        // matches.
        return loaded() ? MODDED_LAYER_MATCHES.get() : List.of();
    }

    @Override
    public boolean logLayerNames() {
        return loaded() && LOG_LAYER_NAMES.get();
    }

    @Override
    public boolean rule(Rule rule) {
        // Reports false for every rule until the spec loads. After that it returns the stored flag
        // for that rule.
        return loaded() && RULES.get(rule).get();
    }

    @Override
    public void setRule(Rule rule, boolean value) {
        save(RULES.get(rule), value);
    }

    @Override
    public double combatSeconds() {
        return loaded() ? RULE_COMBAT_SECONDS.get() : DEFAULT_COMBAT_SECONDS;
    }

    @Override
    public int lowDurabilityPercent() {
        return loaded() ? RULE_LOW_DURABILITY_PERCENT.get() : DEFAULT_LOW_DURABILITY_PERCENT;
    }

    @Override
    public boolean showInventoryButton() {
        return loaded() ? SHOW_INVENTORY_BUTTON.get() : DEFAULT_SHOW_INVENTORY_BUTTON;
    }

    @Override
    public int buttonOffsetX() {
        // Both offsets report 0 before loading, which equals their declared default.
        return loaded() ? BUTTON_OFFSET_X.get() : 0;
    }

    @Override
    public int buttonOffsetY() {
        return loaded() ? BUTTON_OFFSET_Y.get() : 0;
    }

    /**
     * Shared by the boolean setters. It checks SPEC directly because a static method cannot call
     * the instance method loaded().
     */
    private static void save(final ModConfigSpec.BooleanValue value, final boolean newValue) {
        if (SPEC.isLoaded() && value.get() != newValue) {
            value.set(newValue);
            value.save();
        }
    }
}
