package net.minecraft.tags;

/** Stand-in for the game's fluid tags. */
public final class FluidTags {
    public static final TagKey WATER = new TagKey("minecraft:water");

    private FluidTags() {}
}
