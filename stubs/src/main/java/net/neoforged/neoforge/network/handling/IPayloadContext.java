package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Stand-in for NeoForge's payload context: the player a payload came from or arrived at. */
public interface IPayloadContext {
    Player player();
}
