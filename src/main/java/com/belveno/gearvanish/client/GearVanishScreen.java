/*
 * Builds the main settings panel. init places every button relative to the centred panel origin
 * kept in left and top: one cycle button per gear slot, a modded-layers toggle, a button that
 * opens RulesScreen, and Done. Each button writes straight to the config and then rebuilds its own
 * label from it, so a label always shows the stored value. extractBackground draws the backdrop,
 * the panel and the preview well. extractRenderState draws the widgets, the title, a
 * mouse-following preview of the local player and a sync status line. Closing reopens the parent
 * screen.
 */
package com.belveno.gearvanish.client;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.core.ClientCompat;
import com.belveno.gearvanish.core.GearVanishClient;
import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** The in-game panel: the player preview on the left, the controls on the right. */
public class GearVanishScreen extends Screen {
    /**
     * Package-visible so RulesScreen uses the same width; the right column ends at COLUMN_X 104 +
     * COLUMN_WIDTH 156 = 260, leaving an 8-pixel margin inside the panel.
     */
    static final int PANEL_WIDTH = 268;
    private static final int PANEL_HEIGHT = 238;
    /**
     * A 20-pixel button plus a 2-pixel gap.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int COLUMN_X = 104;
    private static final int COLUMN_WIDTH = 156;

    // Panel colours.
    static final int PANEL_BACKGROUND = 0xE8101014;
    static final int PANEL_BORDER = 0xFF4C4C5A;
    // Translucent black behind the player preview.
    private static final int PREVIEW_BACKGROUND = 0x50000000;

    /**
     * The screen onClose returns to, instead of closing outright.
     */
    private final Screen parent;
    private int left;
    private int top;

    public GearVanishScreen(Screen parent) {
        super(Component.translatable("gui.gearvanish.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Recomputed on every init, so a resize re-centres the panel; for example, a 480x270
        // screen gives left 106 and top 16.
        left = (this.width - PANEL_WIDTH) / 2;
        top = (this.height - PANEL_HEIGHT) / 2;

        int x = left + COLUMN_X;
        // Slot rows start below the title drawn at top+9; with the five GearSlot values 22 apart,
        // the loop leaves y at top+138.
        int y = top + 28;
        for (GearSlot slot : GearSlot.ALL) {
            Button button =
                    Button.builder(slotLabel(slot), b -> {
                                // Cycles the stored mode, then rereads it for the label, so the
                                // button shows what the config actually holds.
                                GearVanishConfig.get().cycleMode(slot);
                                b.setMessage(slotLabel(slot));
                            })
                            .bounds(x, y, COLUMN_WIDTH, 20)
                            .build();
            // Only a slot without partial modes (the elytra) gets the simpler tooltip, because its
            // cycle is a keep/hide toggle.
            button.setTooltip(Tooltip.create(Component.translatable(slot.supportsPartial()
                    ? "gui.gearvanish.tip.cycle"
                    : "gui.gearvanish.tip.cycle_simple")));
            addRenderableWidget(button);
            y += ROW_HEIGHT;
        }

        // The extra gap sets the layer toggle apart at top+142; the rules button then lands at
        // top+166, clear of the status line at top+200 and Done at top+212.
        y += 4;
        Button layers =
                Button.builder(layerLabel(), b -> {
                            GearVanishConfig.get().toggleHideModdedLayers();
                            // Drops LayerFilter's cached per-class match results, so they are
                            // recomputed from the current patterns on the next check.
                            LayerFilter.clearCache();
                            b.setMessage(layerLabel());
                        })
                        .bounds(x, y, COLUMN_WIDTH, 20)
                        .build();
        layers.setTooltip(Tooltip.create(Component.translatable("gui.gearvanish.tip.modded_layers")));
        addRenderableWidget(layers);

        y += ROW_HEIGHT + 2;
        addRenderableWidget(Button.builder(
                        Component.translatable("gui.gearvanish.rules"),
                        b -> ClientCompat.openScreen(this.minecraft, new RulesScreen(this)))
                .bounds(x, y, COLUMN_WIDTH, 20)
                .build());

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(left + PANEL_WIDTH / 2 - 60, top + PANEL_HEIGHT - 26, 120, 20)
                .build());
    }

    private static Component slotLabel(GearSlot slot) {
        HideMode mode = GearVanishConfig.get().mode(slot);
        return Component.translatable(slot.translationKey())
                .append(Component.literal(": "))
                .append(Component.translatable(mode.translationKey()).withStyle(mode.color()));
    }

    private static Component layerLabel() {
        boolean hide = GearVanishConfig.get().hideModdedLayers();
        return Component.translatable("gui.gearvanish.modded_layers")
                .append(Component.literal(": "))
                .append(Component.translatable(hide ? "gui.gearvanish.mode.hidden" : "gui.gearvanish.mode.full")
                        .withStyle(hide ? ChatFormatting.RED : ChatFormatting.GREEN));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Dim the world when in-world, otherwise the default background; then our own panel.
        if (this.minecraft != null && this.minecraft.level != null) {
            // In a world, the game stays visible behind a dim overlay; on menus the normal
            // background is drawn instead.
            extractTransparentBackground(graphics);
        } else {
            super.extractBackground(graphics, mouseX, mouseY, partialTick);
        }
        // The panel, then a darker well behind the player preview.
        drawPanel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT);
        // The well spans left+8 to left+96 and top+24 to top+190, leaving 4 pixels around the
        // preview box used in extractRenderState.
        graphics.fill(left + 8, top + 24, left + 96, top + 190, PREVIEW_BACKGROUND);
    }

    /** The panel's backing and frame, shared by both screens. */
    static void drawPanel(GuiGraphicsExtractor graphics, int left, int top, int width, int height) {
        graphics.fill(left, top, left + width, top + height, PANEL_BACKGROUND);
        graphics.outline(left, top, width, height, PANEL_BORDER);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets go first; the title, preview and status text are drawn after them.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(this.font, this.title, left + PANEL_WIDTH / 2, top + 9, 0xFFFFFFFF);

        // Skipped when there is no local player, so the panel still works outside a world.
        if (this.minecraft != null && this.minecraft.player != null) {
            int previewLeft = left + 12;
            int previewTop = top + 28;
            int previewRight = left + 92;
            int previewBottom = top + 186;
            int baseScale = 38;
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    graphics,
                    previewLeft, previewTop, previewRight, previewBottom,
                    baseScale, 0.0625f, mouseX, mouseY,
                    this.minecraft.player);
        }

        // Green synced text when GearVanishClient reports a server sync, gold local-only text
        // otherwise.
        Component sync = GearVanishClient.isSyncedWithServer()
                ? Component.translatable("gui.gearvanish.synced").withStyle(ChatFormatting.GREEN)
                : Component.translatable("gui.gearvanish.local_only").withStyle(ChatFormatting.GOLD);
        graphics.centeredText(this.font, sync, left + PANEL_WIDTH / 2, top + 200, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Goes back to the parent screen; the default close is used only when no client is
        // attached.
        if (this.minecraft != null) {
            ClientCompat.openScreen(this.minecraft, this.parent);
        } else {
            super.onClose();
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Not a pause screen, so a singleplayer world keeps running while the panel is open.
        return false;
    }
}
