/*
 * Runs a started client for one loader with a list of console commands and checks the combined
 * text it prints. Each test joins a world or opens the mod list, clicks buttons by label or index,
 * and asserts on the button labels, screen names and text lines in the output. after() narrows the
 * output to what followed one command, so a match printed earlier cannot pass the check. The
 * config file lives in the temp directory, so a second run in the same test sees what the first
 * one saved.
 */
package com.belveno.gearvanish.started;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** J4 to J9 through the started client's console. */
class ClientJobsTest {
    @TempDir
    Path dir;

    /** The text after the last occurrence of the marker: what the last command showed. */
    private static String after(String out, String marker) {
        // lastIndexOf picks the final occurrence, so for a repeated command such as click Elytra
        // only the last one's output counts. A marker that never appears gives -1, and substring
        // then throws.
        return out.substring(out.lastIndexOf(marker));
    }

    @Test
    void settingsScreenCyclesEachSlotThroughItsModes() throws Exception {
        // click 0 opens the settings screen from the inventory. Three Chestplate clicks step FULL
        // to TRIM, GLINT and HIDDEN, and one Elytra click goes FULL to HIDDEN. The final
        // Chestplate and Elytra clicks wrap both back to FULL.
        String out = StartedClient.run("neoforge", dir, "join", "inventory", "click 0",
                "click Chestplate", "click Chestplate", "click Chestplate", "click Elytra", "click Modded",
                "click Chestplate", "click Elytra");
        assertTrue(out.contains("\"Chestplate: Trim only\"") && out.contains("\"Chestplate: Glint only\""), out);
        assertTrue(out.contains("\"Chestplate: Hidden\"") && out.contains("\"Elytra: Hidden\""), out);
        assertTrue(out.contains("\"Modded layers: Hidden\""), out);
        String last = after(out, "> click Elytra");
        assertTrue(last.contains("\"Chestplate: Full\"") && last.contains("\"Elytra: Full\""), last);
        assertTrue(last.contains("text \"Gear Vanish\""), last);
        assertTrue(last.contains("text \"Synced: other players with Gear Vanish see this\""), last);
        assertTrue(last.contains("[render] Steve"), last);
    }

    @Test
    void rulesScreenTogglesRulesAndGoesBack() throws Exception {
        // The combat rule starts ON and the underwater rule OFF, so one click on each flips them
        // to the labels checked below.
        String out = StartedClient.run("fabric", dir, "join", "inventory", "click 0", "click Rules",
                "click Show in combat", "click Show helmet", "click Done", "esc");
        assertTrue(out.contains("\"Show in combat: OFF\"") && out.contains("\"Show helmet underwater: ON\""), out);
        assertTrue(out.contains("text \"Gear Vanish Rules\"") && out.contains("text \"Rules bring hidden"), out);
        // Done on the rules screen returns to the settings screen, and esc from there returns to
        // the inventory the settings were opened over.
        assertTrue(after(out, "> click Done").contains("[screen] Gear Vanish (GearVanishScreen)"), out);
        assertTrue(after(out, "> esc").contains("[screen] Inventory (InventoryScreen)"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void choicesAreSavedAtOnceAndReadBackAfterARestart(String loader) throws Exception {
        // The file is read after this run has ended. A second run then starts from the mod list
        // with no world and must show the same choices, which checks reloading after a restart for
        // each loader.
        StartedClient.run(loader, dir, "join", "inventory", "click 0", "click Chestplate", "click Elytra",
                "click Rules", "click Show helmet", "click Done", "click Done");
        String file = StartedClient.config(dir);
        assertTrue(file.contains("chest = \"TRIM\"") && file.contains("elytra = \"HIDDEN\""), file);
        assertTrue(file.contains("underwater = true") && file.contains("head = \"FULL\""), file);

        String out = StartedClient.run(loader, dir, "modlist", "click Gear", "click Rules");
        assertTrue(out.contains("\"Chestplate: Trim only\"") && out.contains("\"Elytra: Hidden\""), out);
        assertTrue(out.contains("\"Show helmet underwater: ON\""), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void boundKeyOpensTheScreenOnlyInGameWithNoScreenOpen(String loader) throws Exception {
        // Two presses are checked: the one before join, with no world, must not open the settings
        // screen, and the one after esc, with no screen showing, must open it.
        String out = StartedClient.run(loader, dir, "bind key.gearvanish.open G", "press G", "tick", "screen",
                "join", "inventory", "press G", "tick", "screen", "esc", "press G", "tick", "screen");
        assertTrue(out.contains("[host] bound key.gearvanish.open (Gear Vanish) to G"), out);
        assertTrue(after(out, "> join").contains("[screen] Inventory (InventoryScreen)"), out);
        assertTrue(after(out, "> esc").contains("[screen] Gear Vanish (GearVanishScreen)"), out);
        assertFalse(out.substring(0, out.indexOf("> join")).contains("GearVanishScreen"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void inventoryButtonSitsAtThePanelCornerAndFollowsIt(String loader) throws Exception {
        String out = StartedClient.run(loader, dir, "join", "inventory", "recipebook", "screen",
                "resize 427 170", "screen", "click 0", "click Done");
        String button = "ArmorIconButton \"Gear Vanish\" at %s 20x20 tooltip \"Gear Vanish: choose what of your armour is drawn\"";
        // A 427x240 window centres the 176x166 panel at 125,37: the button's right edge meets the panel's.
        assertTrue(out.contains(String.format(button, "281,16")), out);
        // Opening the recipe book moves the panel 77 pixels right, and the button follows it from
        // 281 to 358. In the 170-high window the panel top sits at y 2, and the button drops
        // inside it at y 3.
        assertTrue(after(out, "> recipebook").contains(String.format(button, "358,16")), out);
        // Too short a window: the button is tucked inside the panel's top edge.
        assertTrue(after(out, "> resize").contains(String.format(button, "281,3")), out);
        assertTrue(after(out, "> click 0").contains("[screen] Gear Vanish (GearVanishScreen)"), out);
        // The first 400 characters after the click must not list the icon button, so the settings
        // screen does not carry it.
        assertFalse(after(out, "> click 0").substring(0, 400).contains("ArmorIconButton"), out);
        assertTrue(after(out, "> click Done").contains("[screen] Inventory (InventoryScreen)"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void inventoryButtonHonoursItsSettings(String loader) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // A file holding only the gui section still loads. The offsets move the button from 281,16
        // by -30 and +5 to 251,21.
        Files.writeString(dir.resolve("config/gearvanish-client.toml"), "[gui]\nbuttonOffsetX = -30\nbuttonOffsetY = 5\n");
        String moved = StartedClient.run(loader, dir, "join", "inventory");
        assertTrue(moved.contains("ArmorIconButton \"Gear Vanish\" at 251,21 "), moved);

        Files.writeString(dir.resolve("config/gearvanish-client.toml"), "[gui]\nshowInventoryButton = false\n");
        String hidden = StartedClient.run(loader, dir, "join", "inventory");
        // With the button turned off the inventory still opens, but no icon button is listed.
        assertTrue(hidden.contains("[screen] Inventory (InventoryScreen)") && !hidden.contains("ArmorIconButton"), hidden);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void modListOpensTheSettingsScreenOverIt(String loader) throws Exception {
        // The mod list's Gear entry opens the settings screen, and Done returns to the mod list
        // instead of the game.
        String out = StartedClient.run(loader, dir, "modlist", "click Gear", "click Done");
        assertTrue(after(out, "> click Gear").contains("[screen] Gear Vanish (GearVanishScreen)"), out);
        assertTrue(after(out, "> click Done").contains("[screen] Mods (ModListScreen)"), out);
    }
}
