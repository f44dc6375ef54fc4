package net.minecraft.client.model;

/** Stand-in for the player's model; the stand-in renderer draws no meshes. */
public class PlayerModel {}
