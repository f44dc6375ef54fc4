package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.core.GearVanishClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets GearVanishClient add its widgets when a container screen is
 * initialized on the client, and place them before each frame.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

    /**
     * Runs at the end of init(), so the screen's own widgets and layout position are already set
     * when GearVanishClient adds its widgets.
     */
    @Inject(method = "init()V", at = @At("TAIL"))
    private void gearvanish$addButton(CallbackInfo ci) {
        // The double cast is needed because Java will not cast a mixin class to Screen directly;
        // at runtime this is the container screen.
        Screen self = (Screen) (Object) this;
        GearVanishClient.onScreenInit(self, widget -> ((ScreenAccessor) self).gearvanish$addRenderableWidget(widget));
    }

    /**
     * Runs before each frame is drawn, so the button follows the panel when it moves without a new
     * init (the recipe book).
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void gearvanish$placeButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        GearVanishClient.onScreenRender((Screen) (Object) this);
    }
}
