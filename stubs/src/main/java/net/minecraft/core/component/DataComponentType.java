package net.minecraft.core.component;

/** Stand-in for the game's item data component type: a named property an item stack may carry. */
public record DataComponentType(String name) {}
