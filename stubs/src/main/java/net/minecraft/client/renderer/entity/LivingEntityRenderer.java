package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for the game's living entity renderer: fills a render state from the entity, then
 * renders the state through its layers.
 */
public class LivingEntityRenderer<T extends LivingEntity, S extends HumanoidRenderState, M> {
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public void addLayer(RenderLayer<S, M> layer) {
        layers.add(layer);
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.headEquipment = entity.getItemBySlot(EquipmentSlot.HEAD);
        state.chestEquipment = entity.getItemBySlot(EquipmentSlot.CHEST);
        state.legsEquipment = entity.getItemBySlot(EquipmentSlot.LEGS);
        state.feetEquipment = entity.getItemBySlot(EquipmentSlot.FEET);
    }

    public void render(S state, MultiBufferSource buffers) {
        for (RenderLayer<S, M> layer : layers) {
            buffers.beginLayer(layer.getClass().getSimpleName());
            layer.render(buffers, state);
        }
    }
}
