/*
 * Cancels the equipment renderer's plate, trim and glint passes at their start, using the piece
 * mode that the armour layer hook last stored in RenderState, because these methods receive only
 * the slot and buffers. Every hook reads currentPiece, so each relies on beginPiece having run for
 * this same piece just before. A cancelled pass draws nothing and leaves the other passes
 * untouched.
 */
package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.client.RenderState;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.world.entity.EquipmentSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws only the parts of an armour piece that its mode keeps: the equipment renderer has no
 * render state, so the mode comes from {@link RenderState}.
 */
@Mixin(EquipmentLayerRenderer.class)
public abstract class EquipmentLayerRendererMixin {

    @Inject(method = "renderPlates", at = @At("HEAD"), cancellable = true)
    private void gearvanish$plates(EquipmentSlot slot, MultiBufferSource buffers, CallbackInfo ci) {
        if (!RenderState.currentPiece().drawsPlates()) ci.cancel();
    }

    @Inject(method = "renderTrim", at = @At("HEAD"), cancellable = true)
    private void gearvanish$trim(EquipmentSlot slot, MultiBufferSource buffers, CallbackInfo ci) {
        if (!RenderState.currentPiece().drawsTrim()) ci.cancel();
    }

    @Inject(method = "renderGlint", at = @At("HEAD"), cancellable = true)
    private void gearvanish$glint(EquipmentSlot slot, MultiBufferSource buffers, CallbackInfo ci) {
        // Glint needs two things: the mode must keep glint and the stack itself must have foil. An
        // unenchanted stack is cancelled here even when its mode would keep glint.
        if (!RenderState.currentPiece().drawsGlint() || !RenderState.currentHasFoil()) ci.cancel();
    }
}
