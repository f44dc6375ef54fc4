package com.belveno.gearvanish.client;

import com.belveno.gearvanish.HideMode;

/**
 * Render-pass context for hooks that have no render state of their own: the packed modes of the
 * entity being drawn, and the mode and foil of the armour piece being submitted.
 */
public final class RenderState {
    /**
     * Static state that is valid only between begin calls on the render thread; nested or
     * interleaved draws would overwrite it.
     */
    private static int currentEntity;
    private static HideMode currentPiece = HideMode.FULL;
    private static boolean currentHasFoil;

    private RenderState() {}

    public static void beginEntity(int packed) {
        currentEntity = packed;
    }

    public static int currentEntity() {
        return currentEntity;
    }

    /**
     * Set before each armour piece is submitted, so hooks later in that piece's draw see the
     * matching mode and foil.
     */
    public static void beginPiece(HideMode mode, boolean hasFoil) {
        currentPiece = mode;
        currentHasFoil = hasFoil;
    }

    public static HideMode currentPiece() {
        return currentPiece;
    }

    /** Whether the current piece carries an enchantment foil at all. */
    public static boolean currentHasFoil() {
        return currentHasFoil;
    }
}
