/*
 * Builds a Forge client config spec once, in a static initializer, and serves it through the
 * GearVanishConfig interface. The static block defines four TOML sections in order (appearance,
 * modded_layers, rules, gui) and keeps a handle to each value in a static field or enum map. It
 * finishes with SPEC, which the client setup registers with Forge. Every value getter checks
 * loaded() first and returns a fixed default until Forge has read the file. Every setter passes
 * the same check and writes only a changed value, then saves at once.
 */
package com.belveno.gearvanish.forge;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.core.GearVanishConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client settings in {@code config/gearvanish-client.toml}. Reads fall back to defaults until the spec loads;
 * writes before loading are dropped.
 */
public final class ForgeConfig implements GearVanishConfig {

    /**
     * Static initializers run in source order, so this builder exists before the static block
     * below uses it. The order of its define, push and pop calls is the layout of the TOML file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Filled by the loop over GearSlot.ALL. mode and setMode call MODES.get(slot) without a null
     * check, so they need a slot that loop put here.
     */
    private static final Map<GearSlot, ForgeConfigSpec.EnumValue<HideMode>> MODES = new EnumMap<>(GearSlot.class);
    /**
     * Holds exactly four entries: COMBAT, UNDERWATER, ELYTRA_FLIGHT and LOW_DURABILITY. rule and
     * setRule look a rule up directly, so they need one of these.
     */
    private static final Map<Rule, ForgeConfigSpec.BooleanValue> RULES = new EnumMap<>(Rule.class);

    /**
     * These final fields have no initializer here; each is assigned exactly once in the static
     * block.
     */
    private static final ForgeConfigSpec.BooleanValue HIDE_MODDED_LAYERS;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> MODDED_LAYER_MATCHES;
    private static final ForgeConfigSpec.BooleanValue LOG_LAYER_NAMES;

    private static final ForgeConfigSpec.DoubleValue RULE_COMBAT_SECONDS;
    private static final ForgeConfigSpec.IntValue RULE_LOW_DURABILITY_PERCENT;

    private static final ForgeConfigSpec.BooleanValue SHOW_INVENTORY_BUTTON;
    private static final ForgeConfigSpec.IntValue BUTTON_OFFSET_X;
    private static final ForgeConfigSpec.IntValue BUTTON_OFFSET_Y;

    /**
     * Built last, so it contains every value defined before it. Values defined after build() would
     * not be part of the spec.
     */
    public static final ForgeConfigSpec SPEC;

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
        // Each slot becomes a key in the appearance section, named by slot.configKey(). Its
        // default is FULL, which is also the value mode returns before loading.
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
        // Allows an empty list. The validator accepts an entry only if it is a non-blank String.
        MODDED_LAYER_MATCHES = BUILDER
                .comment(
                        "Case-insensitive substrings matched against the layer's full class name.",
                        "Turn on logLayerNames to find out what a given mod actually calls its layer."
                )
                .defineListAllowEmpty(
                        "match",
                        GearVanishConfig.DEFAULT_LAYER_MATCHES,
                        entry -> entry instanceof String s && !s.isBlank()
                );
        LOG_LAYER_NAMES = BUILDER
                .comment("Log every render layer class seen on a player, once each. Debug aid.")
                .define("logLayerNames", false);
        BUILDER.pop();

        BUILDER.comment("Conditions that temporarily bring pieces back, whatever the appearance says.").push("rules");
        RULES.put(Rule.COMBAT, BUILDER
                .comment("Show all four armor pieces while you are fighting.")
                .define("combat", true));
        // Bounded to 0.5 through 60 seconds.
        RULE_COMBAT_SECONDS = BUILDER
                .comment("How long after the last hit you still count as fighting.")
                .defineInRange("combatSeconds", GearVanishConfig.DEFAULT_COMBAT_SECONDS, 0.5, 60.0);
        RULES.put(Rule.UNDERWATER, BUILDER
                .comment("Show the helmet while your head is under water - handy for the turtle shell.")
                .define("underwater", false));
        RULES.put(Rule.ELYTRA_FLIGHT, BUILDER
                .comment("Show the elytra while you are actually gliding.")
                .define("elytraFlight", true));
        RULES.put(Rule.LOW_DURABILITY, BUILDER
                .comment("Bring back any piece that is nearly broken, so hiding it cannot cost you the item.")
                .define("lowDurability", true));
        // Has no comment, so the TOML gets no description for it. The range is 1 through 100.
        RULE_LOW_DURABILITY_PERCENT = BUILDER
                .defineInRange("lowDurabilityPercent", GearVanishConfig.DEFAULT_LOW_DURABILITY_PERCENT, 1, 100);
        BUILDER.pop();

        BUILDER.comment("The button that opens the screen from your inventory.").push("gui");
        SHOW_INVENTORY_BUTTON = BUILDER
                .comment("Show the button above the top right corner of the inventory.")
                .define("showInventoryButton", GearVanishConfig.DEFAULT_SHOW_INVENTORY_BUTTON);
        // Both offsets range from -512 to 512. Their default of 0 matches the fallback the getters
        // return before loading.
        BUTTON_OFFSET_X = BUILDER
                .comment("Nudge the button if another mod already occupies that corner.")
                .defineInRange("buttonOffsetX", 0, -512, 512);
        BUTTON_OFFSET_Y = BUILDER
                .defineInRange("buttonOffsetY", 0, -512, 512);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    @Override
    public boolean loaded() {
        return SPEC.isLoaded();
    }

    @Override
    public HideMode mode(GearSlot slot) {
        // Before loading, every slot reads as FULL, so nothing is hidden.
        return loaded() ? MODES.get(slot).get() : HideMode.FULL;
    }

    @Override
    public void setMode(GearSlot slot, HideMode mode) {
        ForgeConfigSpec.EnumValue<HideMode> value = MODES.get(slot);
        // A write before loading is dropped. An equal value returns early, so the file is not
        // rewritten when nothing changed. This repeats save below because that helper only takes a
        // BooleanValue.
        if (!loaded() || value.get() == mode) {
            return;
        }
        value.set(mode);
        value.save();
    }

    @Override
    public boolean hideModdedLayers() {
        return loaded() && HIDE_MODDED_LAYERS.get();
    }

    @Override
    public void setHideModdedLayers(boolean hide) {
        save(HIDE_MODDED_LAYERS, hide);
    }

    @Override
    public List<? extends String> moddedLayerMatches() {
        // Before loading, returns an empty immutable list, so no layer matches.
        return loaded() ? MODDED_LAYER_MATCHES.get() : List.of();
    }

    @Override
    public boolean logLayerNames() {
        return loaded() && LOG_LAYER_NAMES.get();
    }

    @Override
    public boolean rule(Rule rule) {
        // Before loading, every rule reads false, even combat, whose spec default is true.
        return loaded() && RULES.get(rule).get();
    }

    @Override
    public void setRule(Rule rule, boolean on) {
        save(RULES.get(rule), on);
    }

    @Override
    public double combatSeconds() {
        // Uses the same constant as the spec default, so reads before and after loading agree
        // until the file holds another value.
        return loaded() ? RULE_COMBAT_SECONDS.get() : GearVanishConfig.DEFAULT_COMBAT_SECONDS;
    }

    @Override
    public int lowDurabilityPercent() {
        return loaded() ? RULE_LOW_DURABILITY_PERCENT.get() : GearVanishConfig.DEFAULT_LOW_DURABILITY_PERCENT;
    }

    @Override
    public boolean showInventoryButton() {
        return loaded() ? SHOW_INVENTORY_BUTTON.get() : GearVanishConfig.DEFAULT_SHOW_INVENTORY_BUTTON;
    }

    @Override
    public int buttonOffsetX() {
        return loaded() ? BUTTON_OFFSET_X.get() : 0;
    }

    @Override
    public int buttonOffsetY() {
        return loaded() ? BUTTON_OFFSET_Y.get() : 0;
    }

    /**
     * Writes only a real change, and saves the file right away.
     */
    private static void save(ForgeConfigSpec.BooleanValue value, boolean newValue) {
        // Same check as loaded(), called on SPEC directly because this method is static.
        if (!SPEC.isLoaded() || value.get() == newValue) {
            return;
        }
        value.set(newValue);
        // set only changes the value in memory; save then writes it to the file.
        value.save();
    }
}
