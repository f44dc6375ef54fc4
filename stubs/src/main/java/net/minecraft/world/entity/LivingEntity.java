package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for the game's living entity: health, hurt animation, gliding and worn equipment. */
public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0f;
    private boolean fallFlying;
    /** Ticks left of the hurt animation; set by a hit, counted down each tick. */
    public int hurtTime;

    public LivingEntity(UUID uuid, Level level) {
        super(uuid, level);
    }

    public float getHealth() {
        return health;
    }

    /** Takes damage: health drops and the hurt animation starts. */
    public void hurt(float amount) {
        health = Math.max(0.0f, health - amount);
        hurtTime = 10;
    }

    public void setHealth(float health) {
        // There is no clamp here; the game clamps health between zero and the maximum health.
        this.health = health;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void tick() {
        if (hurtTime > 0) {
            hurtTime--;
        }
    }
}
