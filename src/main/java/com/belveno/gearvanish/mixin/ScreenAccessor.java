package com.belveno.gearvanish.mixin;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes Screen's protected addRenderableWidget so the mod can add widgets. */
@Mixin(Screen.class)
public interface ScreenAccessor {
    /**
     * Returns the same widget it is given, so callers can keep a typed reference after adding it.
     */
    @Invoker("addRenderableWidget")
    <T extends AbstractWidget> T gearvanish$addRenderableWidget(T widget);
}
