package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's options: the key mappings the controls screen lists. */
public class Options {
    private static final KeyMapping.Category INVENTORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "inventory"));

    public final KeyMapping[] keyMappings;

    /** The game's own mappings, then those the loader's key registration event collected. */
    public Options(java.util.List<KeyMapping> registered) {
        java.util.List<KeyMapping> all = new java.util.ArrayList<>();
        all.add(new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 'E', INVENTORY));
        all.addAll(registered);
        keyMappings = all.toArray(KeyMapping[]::new);
    }

    /** Reads the saved options; the client calls it once at start. Nothing is saved in the stand-in. */
    public void load() {}
}
