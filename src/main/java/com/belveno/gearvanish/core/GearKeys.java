package com.belveno.gearvanish.core;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * The one GearVanish key: opens the gear settings menu.
 */
public final class GearKeys {
    private static final KeyMapping.Category CATEGORY = registerCategory();

    /**
     * Unbound by default (UNKNOWN key code), so the menu opens only after the player assigns a key
     * in the controls screen.
     */
    public static final KeyMapping OPEN_SCREEN = new KeyMapping(
            "key.gearvanish.open",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    private GearKeys() {}

    /**
     * Registers (or, if already present, returns) the GearVanish control category.
     * {@code KeyMapping.Category.register} throws on a duplicate, so that case
     * falls back to constructing an equal instance.
     */
    private static KeyMapping.Category registerCategory() {
        // Same namespace as Ids.of and MODID, built inline because this runs during static
        // initialization.
        Identifier id = Identifier.fromNamespaceAndPath("gearvanish", "main");
        try {
            return KeyMapping.Category.register(id);
        } catch (IllegalArgumentException alreadyRegistered) {
            // The constructed instance holds the same identifier, so it stands for the already
            // registered category instead of failing class initialization.
            return new KeyMapping.Category(id);
        }
    }

    /**
     * No-op; calling it makes sure this class's static initializer (category
     * registration and key creation) has run.
     */
    public static void registerCategories() {}
}
