package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** Stand-in for the game's render layer: one part drawn on top of an entity's model. */
public abstract class RenderLayer<S extends EntityRenderState, M> {
    public abstract void render(MultiBufferSource buffers, S state);
}
