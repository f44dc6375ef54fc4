/*
 * Gives Mod Menu a factory that builds a GearVanishScreen from the parent screen Mod Menu passes
 * in.
 */
package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.client.GearVanishScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Points Mod Menu at {@link GearVanishScreen}.
 */
public final class ModMenuIntegration implements ModMenuApi
{
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory()
    {
        return GearVanishScreen::new;
    }
}
