/*
 * Holds shared static constants: the mod identifier string and a single named logger for the mod's
 * messages.
 */
package com.belveno.gearvanish.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common constants shared by both loaders. */
public final class GearVanishMod {
    public static final String MODID = "gearvanish";
    public static final Logger LOGGER = LoggerFactory.getLogger("GearVanish");

    private GearVanishMod() {}
}
