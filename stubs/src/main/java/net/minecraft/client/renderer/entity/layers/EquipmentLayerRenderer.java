package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's equipment renderer: one armour piece as plates, then trim, then glint. */
public class EquipmentLayerRenderer {
    public void renderLayers(EquipmentSlot slot, ItemStack stack, MultiBufferSource buffers) {
        renderPlates(slot, buffers);
        if (stack.has(DataComponents.TRIM)) {
            renderTrim(slot, buffers);
        }
        if (stack.hasFoil()) {
            renderGlint(slot, buffers);
        }
    }

    private void renderPlates(EquipmentSlot slot, MultiBufferSource buffers) {
        buffers.getBuffer(new RenderType(slot.name().toLowerCase() + " plates"));
    }

    private void renderTrim(EquipmentSlot slot, MultiBufferSource buffers) {
        buffers.getBuffer(new RenderType(slot.name().toLowerCase() + " trim"));
    }

    private void renderGlint(EquipmentSlot slot, MultiBufferSource buffers) {
        buffers.getBuffer(new RenderType(slot.name().toLowerCase() + " glint"));
    }
}
