/*
 * Runs the client in a separate JVM under each loader through join, twenty ticks and leave, then
 * checks the console for the loader's startup lines, the screen mixin, a clean leave and the
 * default written to the config file.
 */
package com.belveno.gearvanish.started;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** J1 to J3: each loader loads the mod from its metadata, with its mixins and its config file. */
class StartTest {
    @TempDir
    Path dir;

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "fabric|[fabric] entry point main: com.belveno.gearvanish.fabric.GearVanishFabric|[fabric] entry point client: com.belveno.gearvanish.fabric.GearVanishFabricClient",
        "neoforge|[neoforge] constructing com.belveno.gearvanish.neoforge.GearVanishClientNeoForge|[neoforge] constructing com.belveno.gearvanish.neoforge.GearVanishNeoForge",
        "forge|[forge] constructing com.belveno.gearvanish.forge.GearVanishForge|[forge] loading Gear Vanish (gearvanish)",
    })
    void startsJoinsTicksAndLeaves(String loader, String first, String second) throws Exception {
        // StartedClient.run appends quit itself and already fails the test on a non-zero exit or
        // any error line, so only content is checked here.
        String out = StartedClient.run(loader, dir, "join", "tick 20", "leave");
        assertTrue(out.contains(first) && out.contains(second), out);
        assertTrue(out.contains("[launcher] mixins applied to net.minecraft.client.gui.screens.inventory.AbstractContainerScreen"), out);
        assertTrue(out.contains("[host] left the world") && out.contains("[host] bye"), out);
        // The file exists only because the run above wrote it into the temporary game folder.
        assertTrue(StartedClient.config(dir).contains("combatSeconds = 5.0"));
    }
}
