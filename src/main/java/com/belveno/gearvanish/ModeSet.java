package com.belveno.gearvanish;

/**
 * A packed modes value: the {@link HideMode} of every {@linkplain GearSlot slot}, three bits per
 * slot in {@code ordinal * 3}, plus {@link #MODDED_LAYERS_BIT} above them.
 *
 * <p>The zero value is {@linkplain #VANILLA full vanilla rendering}.
 */
public final class ModeSet {
    /**
     * Three bits hold ordinals 0 to 3 with room to spare; five slots use bits 0 to 14, well below
     * bit 20.
     */
    private static final int BITS_PER_SLOT = 3;
    private static final int SLOT_MASK = (1 << BITS_PER_SLOT) - 1;
    private static final int MODDED_LAYERS_BIT = 1 << 20;

    public static final int VANILLA = 0;

    private ModeSet() {}

    public static HideMode get(int packed, GearSlot slot) {
        // An elytra that reads as TRIM or GLINT is shown as HIDDEN, because only FULL and HIDDEN
        // are valid for it.
        HideMode mode = HideMode.byId((packed >>> (slot.ordinal() * BITS_PER_SLOT)) & SLOT_MASK);
        return slot.supportsPartial() || mode == HideMode.FULL ? mode : HideMode.HIDDEN;
    }

    public static int with(int packed, GearSlot slot, HideMode mode) {
        int shift = slot.ordinal() * BITS_PER_SLOT;
        // Clears the slot's three bits before OR-ing, so the previous mode never leaks into the
        // new one.
        return (packed & ~(SLOT_MASK << shift)) | (mode.ordinal() << shift);
    }

    public static boolean hidesModdedLayers(int packed) {
        return (packed & MODDED_LAYERS_BIT) != 0;
    }

    public static int withModdedLayers(int packed, boolean hidden) {
        return hidden ? packed | MODDED_LAYERS_BIT : packed & ~MODDED_LAYERS_BIT;
    }

    /** Every slot set to a mode it supports, with no stray bits. */
    public static int sanitize(int packed) {
        // Rebuilding from zero drops every bit outside the slot fields and the modded-layers bit,
        // including the sign bit.
        int result = VANILLA;
        for (GearSlot slot : GearSlot.ALL) {
            result = with(result, slot, get(packed, slot));
        }
        return withModdedLayers(result, hidesModdedLayers(packed));
    }
}
