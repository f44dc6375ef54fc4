package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the render state of a humanoid: the pieces it wears. */
public class HumanoidRenderState extends EntityRenderState {
    public ItemStack headEquipment = ItemStack.EMPTY;
    public ItemStack chestEquipment = ItemStack.EMPTY;
    public ItemStack legsEquipment = ItemStack.EMPTY;
    public ItemStack feetEquipment = ItemStack.EMPTY;
}
