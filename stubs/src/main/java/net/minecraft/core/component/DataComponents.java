package net.minecraft.core.component;

/** Stand-in for the game's data components: those the mod and the stand-in renderer read. */
public final class DataComponents {
    /** Worn in the chest slot, it lets the wearer glide (the elytra). */
    public static final DataComponentType GLIDER = new DataComponentType("glider");
    /** An armour trim. */
    public static final DataComponentType TRIM = new DataComponentType("trim");

    private DataComponents() {}
}
