package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import standin.Host;

/** Stand-in for the player's inventory screen, with its recipe book that moves the panel. */
public class InventoryScreen extends AbstractContainerScreen {
    private final Player player;
    private boolean recipeBookOpen;

    public InventoryScreen(Player player) {
        super(Component.translatable("container.inventory"));
        this.player = player;
    }

    /** The recipe book opens beside the panel and pushes it right, without a new init. */
    public void toggleRecipeBook() {
        recipeBookOpen = !recipeBookOpen;
        leftPos = recipeBookOpen ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        extractEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 8, leftPos + 75, topPos + 78, 30, 0.0625f,
                mouseX, mouseY, player);
    }

    /** Draws an entity in a box of the GUI, through the same renderer as the world. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, int mouseX, int mouseY, LivingEntity entity) {
        graphics.record(String.format("entity preview %d,%d to %d,%d", x1, y1, x2, y2));
        Host.render(entity, graphics::record);
    }
}
