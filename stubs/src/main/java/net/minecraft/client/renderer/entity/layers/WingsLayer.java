package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.component.DataComponents;

/** Stand-in for the game's elytra layer: draws the wings when the chest slot holds a glider. */
public class WingsLayer extends RenderLayer<HumanoidRenderState, PlayerModel> {
    @Override
    public void render(MultiBufferSource buffers, HumanoidRenderState state) {
        if (state.chestEquipment.has(DataComponents.GLIDER)) {
            buffers.getBuffer(new RenderType("elytra wings"));
            if (state.chestEquipment.hasFoil()) {
                buffers.getBuffer(new RenderType("elytra glint"));
            }
        }
    }
}
