package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.client.GearView;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_979;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips {@link class_979}'s elytra render for an entity unless its elytra
 * slot mode is {@link HideMode#FULL}.
 */
@Mixin(class_979.class)
public abstract class ElytraLayerMixin {

    @Inject(
            method = "method_17161(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_1309;FFFFFF)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void gearvanish$skipHiddenElytra(
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight,
            class_1309 entity,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo ci
    ) {
        // Any mode other than FULL cancels the call at HEAD, so nothing of the elytra layer is
        // drawn for that entity. The check compares against FULL only, so a new HideMode value
        // would also hide the elytra.
        if (GearView.mode(entity, GearSlot.ELYTRA) != HideMode.FULL) ci.cancel();
    }
}
