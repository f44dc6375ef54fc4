package net.minecraft.client.renderer;

import java.util.function.Consumer;

/**
 * Stand-in for the game's buffer source: each render type asked of it is what would be drawn; the
 * stand-in prints it with the layer that asked.
 */
public class MultiBufferSource {
    private final Consumer<String> out;
    private String layer = "";

    public MultiBufferSource(Consumer<String> out) {
        this.out = out;
    }

    /** Names the layer that draws next. */
    public void beginLayer(String layer) {
        this.layer = layer;
    }

    public void getBuffer(RenderType type) {
        out.accept("  " + layer + ": " + type.name());
    }
}
