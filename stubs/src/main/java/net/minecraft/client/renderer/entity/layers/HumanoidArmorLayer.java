package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's armour layer: each worn armour piece, through the equipment renderer. */
public class HumanoidArmorLayer extends RenderLayer<HumanoidRenderState, PlayerModel> {
    private final EquipmentLayerRenderer equipmentRenderer = new EquipmentLayerRenderer();

    @Override
    public void render(MultiBufferSource buffers, HumanoidRenderState state) {
        renderArmorPiece(buffers, state.chestEquipment, EquipmentSlot.CHEST);
        renderArmorPiece(buffers, state.legsEquipment, EquipmentSlot.LEGS);
        renderArmorPiece(buffers, state.feetEquipment, EquipmentSlot.FEET);
        renderArmorPiece(buffers, state.headEquipment, EquipmentSlot.HEAD);
    }

    private void renderArmorPiece(MultiBufferSource buffers, ItemStack stack, EquipmentSlot slot) {
        // A glider in the chest slot is drawn by the wings layer, not as armour.
        if (!stack.isEmpty() && !stack.has(DataComponents.GLIDER)) {
            equipmentRenderer.renderLayers(slot, stack, buffers);
        }
    }
}
