/*
 * At the start of each armour layer pass, reads the packed modes from the humanoid render state
 * and stores them as the current entity in RenderState. At the start of each piece, looks up that
 * piece's mode from those packed modes and records it together with the stack's foil flag. The
 * order matters: render's hook must run before renderArmorPiece's so the lookup reads this
 * entity's modes.
 */
package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.client.GearView;
import com.belveno.gearvanish.client.RenderState;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the armour layer's entity and each piece's mode to {@link RenderState}, for the
 * equipment renderer below it, and skips a HIDDEN piece altogether.
 */
@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin {

    @Inject(method = "render(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("HEAD"))
    private void gearvanish$beginEntity(MultiBufferSource buffers, HumanoidRenderState state, CallbackInfo ci) {
        RenderState.beginEntity(GearView.packed(state));
    }

    @Inject(method = "renderArmorPiece", at = @At("HEAD"), cancellable = true)
    private void gearvanish$beginPiece(MultiBufferSource buffers, ItemStack stack, EquipmentSlot slot, CallbackInfo ci) {
        // ModeSet.get applies the elytra rule, so a partial elytra mode comes back as HIDDEN here.
        HideMode mode = ModeSet.get(RenderState.currentEntity(), GearSlot.fromEquipment(slot));
        // This is recorded before the cancel check, so RenderState holds the latest piece's mode
        // even when that piece is hidden.
        RenderState.beginPiece(mode, stack.hasFoil());
        if (mode == HideMode.HIDDEN) ci.cancel();
    }
}
