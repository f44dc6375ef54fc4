package net.minecraft.client.renderer;

/** Stand-in for the game's render type: what kind of geometry is drawn, named for the console. */
public record RenderType(String name) {}
