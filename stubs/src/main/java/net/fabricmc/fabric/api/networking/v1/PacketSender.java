package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's packet sender handed to connection callbacks; the mod calls nothing on it. */
public interface PacketSender {}
