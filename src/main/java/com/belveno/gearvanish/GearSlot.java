package com.belveno.gearvanish;

import net.minecraft.world.entity.EquipmentSlot;

/** Everything that can be hidden: the four armour pieces, and the elytra as its own slot. */
public enum GearSlot {
    HEAD("head", EquipmentSlot.HEAD, true),
    CHEST("chest", EquipmentSlot.CHEST, true),
    LEGS("legs", EquipmentSlot.LEGS, true),
    FEET("feet", EquipmentSlot.FEET, true),
    // The elytra can only be kept or hidden, never anything in between.
    ELYTRA("elytra", null, false);

    /**
     * Shared cached copy of values(); callers must not write into it, since ordinals index it and
     * the packed layout depends on this order.
     */
    public static final GearSlot[] ALL = values();

    private final String key;
    private final EquipmentSlot equipment;
    private final boolean partial;

    GearSlot(String key, EquipmentSlot equipment, boolean partial) {
        this.key = key;
        this.equipment = equipment;
        this.partial = partial;
    }

    /**
     * Maps a vanilla armour slot to its gear slot; any other slot (hands, body) gives null, and
     * the elytra is never returned since it has no slot of its own.
     */
    public static GearSlot fromEquipment(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> HEAD;
            case CHEST -> CHEST;
            case LEGS -> LEGS;
            case FEET -> FEET;
            default -> null;
        };
    }

    public EquipmentSlot equipment() {
        return this.equipment;
    }

    /**
     * False only for the elytra, which can be kept or hidden but never trimmed or glint-only.
     */
    public boolean supportsPartial() {
        return this.partial;
    }

    public String translationKey() {
        return "gui.gearvanish.slot." + this.key;
    }

    public String configKey() {
        return this.key;
    }
}
