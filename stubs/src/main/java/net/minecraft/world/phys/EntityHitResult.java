package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** Stand-in for the game's hit result on an entity. */
public record EntityHitResult(Entity getEntity) {}
