package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's key mapping: a named action, the key bound to it and its pending clicks. */
public class KeyMapping {
    private final String name;
    private final Category category;
    private int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** Takes one pending click, as the game does once per tick for each press. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** Binds the mapping, as the controls screen does. */
    public void setKey(int key) {
        this.key = key;
    }

    /** Counts a press of {@code key} on every given mapping bound to it. */
    public static void click(KeyMapping[] mappings, int key) {
        for (KeyMapping mapping : mappings) {
            if (mapping.key == key && key != InputConstants.UNKNOWN.getValue()) {
                mapping.clickCount++;
            }
        }
    }

    /** A group of mappings on the controls screen; each id may be registered once. */
    public record Category(Identifier id) {
        private static final Set<Identifier> REGISTERED = new HashSet<>();

        public static Category register(Identifier id) {
            if (!REGISTERED.add(id)) {
                throw new IllegalArgumentException("Category '" + id + "' is already registered");
            }
            return new Category(id);
        }

        public Component label() {
            return Component.translatable("key.category." + id.namespace() + "." + id.path());
        }
    }
}
