/*
 * Shows one toggle button per GearVanishConfig.Rule, in declaration order, inside a panel that
 * uses GearVanishScreen's width and shared frame. Each click flips the rule in the config and
 * relabels the button from the stored value. A hint line sits above the Done button, and Done
 * returns to the parent screen.
 */
package com.belveno.gearvanish.client;

import com.belveno.gearvanish.core.ClientCompat;
import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Picks which {@linkplain GearVanishConfig.Rule condition rules} are active, one toggle per row. */
public class RulesScreen extends Screen {
    private static final int PANEL_WIDTH = GearVanishScreen.PANEL_WIDTH;
    /**
     * Done sits at top+150 and the hint line at top+136.
     */
    private static final int PANEL_HEIGHT = 176;
    private static final GearVanishConfig.Rule[] RULES = GearVanishConfig.Rule.values();

    private final Screen parent;
    private int left;
    private int top;

    public RulesScreen(Screen parent) {
        super(Component.translatable("gui.gearvanish.rules.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        left = (this.width - PANEL_WIDTH) / 2;
        top = (this.height - PANEL_HEIGHT) / 2;

        // Rows are 240 pixels wide, with a 14-pixel margin on each side of the 268-pixel panel,
        // and step 24 pixels: a 20-pixel button plus a 4-pixel gap.
        int x = left + 14;
        int y = top + 28;
        int width = PANEL_WIDTH - 28;
        for (GearVanishConfig.Rule rule : RULES) {
            Button button =
                    Button.builder(label(rule), b -> {
                                GearVanishConfig.get().toggleRule(rule);
                                b.setMessage(label(rule));
                            })
                            .bounds(x, y, width, 20)
                            .build();
            // The tooltip key is the rule's label key with ".tip" appended.
            button.setTooltip(Tooltip.create(Component.translatable("gui.gearvanish.rule." + rule.translationKey() + ".tip")));
            addRenderableWidget(button);
            y += 24;
        }

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(left + PANEL_WIDTH / 2 - 60, top + PANEL_HEIGHT - 26, 120, 20)
                .build());
    }

    private static Component label(GearVanishConfig.Rule rule) {
        // Shows off whenever the config is not loaded, whatever the stored rule would say.
        boolean on = GearVanishConfig.get().loaded() && GearVanishConfig.get().rule(rule);
        // copy() gives a mutable component to colour, so the shared ON/OFF constants are left
        // unstyled.
        return Component.translatable("gui.gearvanish.rule." + rule.translationKey())
                .append(Component.literal(": "))
                .append(on
                        ? CommonComponents.OPTION_ON.copy().withStyle(ChatFormatting.GREEN)
                        : CommonComponents.OPTION_OFF.copy().withStyle(ChatFormatting.GRAY));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (this.minecraft != null && this.minecraft.level != null) {
            extractTransparentBackground(graphics);
        } else {
            super.extractBackground(graphics, mouseX, mouseY, partialTick);
        }
        // Same frame as the main panel through the shared drawPanel, but without a preview well.
        GearVanishScreen.drawPanel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(this.font, this.title, left + PANEL_WIDTH / 2, top + 9, 0xFFFFFFFF);

        // Dark-grey hint placed 14 pixels above the Done button.
        graphics.centeredText(
                this.font,
                Component.translatable("gui.gearvanish.rules.hint").withStyle(ChatFormatting.DARK_GRAY),
                left + PANEL_WIDTH / 2,
                top + PANEL_HEIGHT - 40,
                0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            // Returns to the parent screen, normally the main panel; the default close is used
            // only when no client is attached.
            ClientCompat.openScreen(this.minecraft, this.parent);
        } else {
            super.onClose();
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
