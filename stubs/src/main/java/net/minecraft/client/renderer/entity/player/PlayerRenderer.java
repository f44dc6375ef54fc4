package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.player.Player;

import thirdparty.jetpack.JetpackLayer;

/** Stand-in for the game's player renderer: armour, wings, and one layer another mod added. */
public class PlayerRenderer extends LivingEntityRenderer<Player, HumanoidRenderState, PlayerModel> {
    public PlayerRenderer() {
        addLayer(new HumanoidArmorLayer());
        addLayer(new WingsLayer());
        addLayer(new JetpackLayer());
    }
}
