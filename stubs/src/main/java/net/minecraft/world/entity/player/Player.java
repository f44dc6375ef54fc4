package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for the game's player: a living entity with a name. */
public class Player extends LivingEntity {
    private final String name;

    public Player(String name, UUID uuid, Level level) {
        super(uuid, level);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The offline-mode id of a player name, as a server without accounts gives it. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
