package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's container screen: a 176x166 panel centred in the window. */
public abstract class AbstractContainerScreen extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.record(String.format("panel %d,%d %dx%d", leftPos, topPos, imageWidth, imageHeight));
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** The panel's left edge (Forge and NeoForge add this getter). */
    public int getGuiLeft() {
        return leftPos;
    }

    /** The panel's top edge (Forge and NeoForge add this getter). */
    public int getGuiTop() {
        return topPos;
    }
}
