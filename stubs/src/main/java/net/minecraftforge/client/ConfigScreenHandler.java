package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for Forge's config screen extension point, which the mod list uses. */
public final class ConfigScreenHandler {
    private ConfigScreenHandler() {}

    /** Builds a mod's config screen over the mod list. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {}
}
