package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the client's own player. */
public class LocalPlayer extends Player {
    public LocalPlayer(String name, UUID uuid, Level level) {
        super(name, uuid, level);
    }
}
