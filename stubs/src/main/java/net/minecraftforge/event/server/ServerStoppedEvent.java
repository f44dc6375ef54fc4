package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's server-stopped event. */
public class ServerStoppedEvent extends Event {}
