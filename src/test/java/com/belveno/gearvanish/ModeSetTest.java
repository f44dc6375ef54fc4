/*
 * Checks ModeSet's packed int. with sets one slot's mode, get reads it back, withModdedLayers
 * toggles a flag bit, and sanitize rewrites out-of-range fields and clears stray bits. Values are
 * built up from ModeSet.VANILLA, so each test also shows that writing one slot leaves the others
 * unchanged.
 */
package com.belveno.gearvanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The packed modes value every job passes around: packing, the elytra's two states, sanitizing. */
class ModeSetTest {
    @Test
    void packsEachSlotApartAndTheModdedLayersBit() {
        int packed = ModeSet.with(ModeSet.VANILLA, GearSlot.CHEST, HideMode.TRIM);
        packed = ModeSet.with(packed, GearSlot.FEET, HideMode.HIDDEN);
        packed = ModeSet.withModdedLayers(packed, true);
        assertEquals(HideMode.TRIM, ModeSet.get(packed, GearSlot.CHEST));
        assertEquals(HideMode.HIDDEN, ModeSet.get(packed, GearSlot.FEET));
        // HEAD was never set, so it still reads the VANILLA value, FULL.
        assertEquals(HideMode.FULL, ModeSet.get(packed, GearSlot.HEAD));
        assertTrue(ModeSet.hidesModdedLayers(packed));
        // Writing GLINT over CHEST's TRIM replaces the old field instead of merging bits into it.
        assertEquals(HideMode.GLINT, ModeSet.get(ModeSet.with(packed, GearSlot.CHEST, HideMode.GLINT), GearSlot.CHEST));
        assertFalse(ModeSet.hidesModdedLayers(ModeSet.withModdedLayers(packed, false)));
    }

    @Test
    void elytraReadsPartialModesAsHiddenAndCyclesBetweenTwo() {
        int trimmedElytra = ModeSet.with(ModeSet.VANILLA, GearSlot.ELYTRA, HideMode.TRIM);
        // The elytra field stores TRIM, yet get reports HIDDEN, because the elytra has only the
        // two states.
        assertEquals(HideMode.HIDDEN, ModeSet.get(trimmedElytra, GearSlot.ELYTRA));
        assertEquals(HideMode.HIDDEN, HideMode.FULL.next(GearSlot.ELYTRA));
        assertEquals(HideMode.FULL, HideMode.HIDDEN.next(GearSlot.ELYTRA));
        // For an ordinary slot, next from HIDDEN also wraps back to FULL.
        assertEquals(HideMode.FULL, HideMode.HIDDEN.next(GearSlot.HEAD));
    }

    @Test
    void sanitizeDropsStrayBitsAndOutOfRangeModes() {
        // Head holds 7 (no such mode), chest HIDDEN, the elytra TRIM; the sign bit and bit 25 are stray.
        int raw = 7 | (3 << 3) | (1 << 12) | (1 << 25) | Integer.MIN_VALUE | (1 << 20);
        int clean = ModeSet.sanitize(raw);
        assertEquals(HideMode.FULL, ModeSet.get(clean, GearSlot.HEAD));
        assertEquals(HideMode.HIDDEN, ModeSet.get(clean, GearSlot.CHEST));
        assertEquals(HideMode.HIDDEN, ModeSet.get(clean, GearSlot.ELYTRA));
        assertTrue(ModeSet.hidesModdedLayers(clean));
        // sanitize rewrites as well as masks. Head's 7 becomes 0 (FULL) and the elytra's 1 becomes
        // 3 (HIDDEN, so 3 << 12). Bits 25 and 31 are cleared, while chest's 3 and bit 20 survive.
        assertEquals((3 << 3) | (3 << 12) | (1 << 20), clean);
    }
}
