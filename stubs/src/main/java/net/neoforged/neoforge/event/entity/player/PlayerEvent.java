package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

import standin.PlayerEvents;

/**
 * Stand-in for NeoForge's player events. {@code PlayerEvent.PlayerLoggedInEvent} and
 * {@code PlayerLoggedOutEvent} are declared once in the stand-in host for both loaders.
 */
public abstract class PlayerEvent extends PlayerEvents {
    protected PlayerEvent(Player player) {
        super(player);
    }
}
