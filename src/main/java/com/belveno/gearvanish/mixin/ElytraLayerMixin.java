/*
 * Cancels the wings layer's render call before it draws, per entity, based on the elytra slot's
 * hide mode that GearView returns for the current render state.
 */
package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.client.GearView;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips {@link WingsLayer}'s elytra render for an entity unless its elytra
 * slot mode is {@link HideMode#FULL}.
 */
@Mixin(WingsLayer.class)
public abstract class ElytraLayerMixin {

    /**
     * Injecting at HEAD with cancellable set lets the handler stop the whole method before
     * anything is drawn. The descriptor must match WingsLayer's render signature exactly, or Mixin
     * will not apply the injection.
     */
    @Inject(
            method = "render(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void gearvanish$skipHiddenElytra(
            MultiBufferSource bufferSource,
            HumanoidRenderState state,
            CallbackInfo ci
    ) {
        // Every mode other than FULL cancels the render. The mode is looked up on each render call
        // and nothing is cached here, so a changed mode applies on the next render.
        if (GearView.mode(state, GearSlot.ELYTRA) != HideMode.FULL) ci.cancel();
    }
}
