package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/** Stand-in for the game's entity: an id, a world, and the fluid its eyes are in. */
public class Entity {
    private final UUID uuid;
    private final Level level;
    /** The fluid tag the eyes are in, or null in the air; set from the console. */
    public TagKey eyeFluid;

    public Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public boolean isEyeInFluid(TagKey fluid) {
        return fluid.equals(eyeFluid);
    }
}
