package net.minecraft.tags;

/** Stand-in for the game's tag key: a named group of things, such as the water fluids. */
public record TagKey(String name) {}
