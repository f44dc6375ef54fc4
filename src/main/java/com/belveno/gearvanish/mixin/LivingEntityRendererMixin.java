/*
 * Two hooks bracket the rendering of a living entity. When its render state is filled, the TAIL
 * hook computes the entity's packed modes and stores them on the state through the GearRenderData
 * cast, so later stages read them from the state rather than from the entity. During render, each
 * layer call is redirected through LayerFilter, which sees both the layer and the state and can
 * drop the call.
 */
package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.client.GearRenderData;
import com.belveno.gearvanish.client.GearView;
import com.belveno.gearvanish.client.LayerFilter;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts each entity's packed modes on its render state when the state is filled, and skips the
 * render layers LayerFilter suppresses for that state.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * TAIL runs after the vanilla code has filled the state, so the packed value is written last
     * within this method.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void gearvanish$storePacked(LivingEntity entity, HumanoidRenderState state, float partialTick, CallbackInfo ci) {
        ((GearRenderData) state).gearvanish$setPacked(GearView.packedFor(entity));
    }

    @Redirect(
            method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/layers/RenderLayer;render(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/entity/state/EntityRenderState;)V")
    )
    private void gearvanish$filterLayer(RenderLayer<EntityRenderState, ?> layer, MultiBufferSource buffers, EntityRenderState state) {
        // A suppressed layer's call is skipped entirely, so none of it is drawn for this state.
        // Otherwise the original call runs with the same arguments.
        if (!LayerFilter.isSuppressed(layer, state)) {
            layer.render(buffers, state);
        }
    }
}
