/*
 * Mixin implements this interface on container screens at load time, so casting a screen to it
 * reads its panel position.
 */
package com.belveno.gearvanish.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads AbstractContainerScreen's protected leftPos/topPos.
 */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor {

    /**
     * The string must match the target field's name, since Mixin looks the field up by it.
     */
    @Accessor("leftPos")
    int gearvanish$leftPos();

    @Accessor("topPos")
    int gearvanish$topPos();
}
