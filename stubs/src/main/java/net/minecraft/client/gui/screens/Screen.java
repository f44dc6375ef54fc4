package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import standin.Host;

/** Stand-in for the game's screen: a title, its widgets, and what it draws each frame. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Lays the screen out for a window, then lets the loader's screen-init hooks add to it. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
        Host.loader().screenInit(this, this::addRenderableWidget);
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> children() {
        return widgets;
    }

    /** One frame: the loader's render hooks, the background, then the screen itself. */
    public void renderFrame(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Host.loader().screenRender(this);
        extractBackground(graphics, mouseX, mouseY, 0.0f);
        extractRenderState(graphics, mouseX, mouseY, 0.0f);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.record("menu background");
    }

    protected void extractTransparentBackground(GuiGraphicsExtractor graphics) {
        graphics.record("dimmed world background");
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Esc and Done: back to the game. */
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreenAndShow(null);
        }
    }

    public boolean isPauseScreen() {
        return true;
    }
}
