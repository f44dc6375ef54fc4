package net.minecraft.client.renderer.entity.state;

/** Stand-in for the game's entity render state: what a renderer needs of an entity for one frame. */
public class EntityRenderState {}
