package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Forge's attack event, posted on the client and on the server. */
public class AttackEntityEvent extends PlayerEvent {
    /**
     * There is no target here; Forge's event also carries the attacked entity.
     */
    public AttackEntityEvent(Player player) {
        super(player);
    }
}
