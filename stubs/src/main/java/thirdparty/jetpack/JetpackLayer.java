package thirdparty.jetpack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

/**
 * Stand-in for another mod's render layer on the player (a jetpack), outside net.minecraft, so
 * the modded-layers option has something to drop.
 */
public class JetpackLayer extends RenderLayer<HumanoidRenderState, PlayerModel> {
    @Override
    public void render(MultiBufferSource buffers, HumanoidRenderState state) {
        buffers.getBuffer(new RenderType("jetpack"));
    }
}
