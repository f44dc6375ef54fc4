package com.belveno.gearvanish.core;

import net.minecraft.resources.Identifier;

/** Loader-neutral identifier construction in the mod's namespace. */
public final class Ids {
    private Ids() {}

    public static Identifier of(String path) {
        // "gearvanish" matches GearVanishMod.MODID.
        return Identifier.fromNamespaceAndPath("gearvanish", path);
    }
}
