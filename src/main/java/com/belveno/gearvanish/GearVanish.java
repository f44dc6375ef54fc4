/*
 * Holds the mod's identifier and shared logger; the constructor accepts the mod event bus and
 * container but registers nothing with either of them.
 */
package com.belveno.gearvanish;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GearVanish {

    public static final String MODID = "gearvanish";
    public static final Logger LOGGER = LoggerFactory.getLogger("GearVanish");

    public GearVanish(IEventBus modBus, ModContainer container) {
    }
}
