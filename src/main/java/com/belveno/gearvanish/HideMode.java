package com.belveno.gearvanish;

import net.minecraft.ChatFormatting;

/** How much of a slot's worn gear to strip. Ordered by increasing concealment. */
public enum HideMode {
    FULL("full", ChatFormatting.GREEN),
    // Trim and glint only, no plates.
    TRIM("trim", ChatFormatting.AQUA),
    // Glint only.
    GLINT("glint", ChatFormatting.LIGHT_PURPLE),
    HIDDEN("hidden", ChatFormatting.RED);

    public static final HideMode[] ALL = values();

    private final String key;
    private final ChatFormatting color;

    HideMode(String key, ChatFormatting color) {
        this.key = key;
        this.color = color;
    }

    public static HideMode byId(int id) {
        // Out-of-range ids fall back to FULL, so a stray three-bit value of 4 to 7 renders as
        // vanilla instead of throwing.
        return (id < 0 || id >= ALL.length) ? FULL : ALL[id];
    }

    /**
     * The mode this slot steps to when cycled. Equipment walks the full hide cycle;
     * elytra has exactly two states (keep or hide) so the cycle is a toggle.
     */
    public HideMode next(GearSlot slot) {
        // Slots without partial modes jump straight between FULL and HIDDEN; from TRIM or GLINT
        // they also go to FULL.
        if (!slot.supportsPartial()) {
            return this == FULL ? HIDDEN : FULL;
        }
        // Wraps from HIDDEN back to FULL, e.g. ordinal 3 + 1 = 4, and 4 % 4 = 0.
        return ALL[(this.ordinal() + 1) % ALL.length];
    }

    /** Whether this mode draws the plate/elytra mesh itself. */
    public boolean drawsPlates() {
        return this == FULL;
    }

    /** Whether this mode draws the enchant foil at all. */
    public boolean drawsGlint() {
        return this != HIDDEN;
    }

    /** Whether this mode draws the trim/skeleton mask. */
    public boolean drawsTrim() {
        return this == FULL || this == TRIM;
    }

    public String translationKey() {
        return "gui.gearvanish.mode." + this.key;
    }

    public ChatFormatting color() {
        return this.color;
    }
}
