/*
 * A fixed 20x20 button whose constructor still gives it the translated title as its message, so it
 * keeps a label such as "Gear Vanish", while its drawing override shows only the icon sprite.
 */
package com.belveno.gearvanish.client;

import com.belveno.gearvanish.core.Ids;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** The small inventory button that opens the gear settings: an armour icon and no text. */
public class ArmorIconButton extends Button {
    private static final Identifier ICON = Ids.of("armor_icon");
    private static final int SIZE = 20;

    public ArmorIconButton(int x, int y, OnPress onPress) {
        super(x, y, SIZE, SIZE, Component.translatable("gui.gearvanish.title"), onPress);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // This replaces all of the button's usual drawing, with no background, hover highlight or
        // text. The sprite is stretched over the current bounds, so moving the button moves the
        // icon.
        graphics.blitSprite(ICON, getX(), getY(), getWidth(), getHeight());
    }
}
