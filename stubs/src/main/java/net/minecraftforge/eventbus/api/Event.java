package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's event base class. */
public abstract class Event {}
