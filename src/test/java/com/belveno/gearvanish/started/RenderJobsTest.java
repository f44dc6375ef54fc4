/*
 * Runs a started client, equips armour, cycles modes through the settings screen and compares the
 * exact layer lines each render command prints against concatenations of the constants. drawn()
 * cuts one render command's block out of the output. cycle() builds the commands that open the
 * settings, click one button and return to the game, ending with a tick before the next render.
 * The jetpack layer is outside the armour layer, so it shows whether a change reaches only the
 * armour or every layer.
 */
package com.belveno.gearvanish.started;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** J13 to J15: what the renderer draws of each player, through the started client. */
class RenderJobsTest {
    /**
     * Each constant is one printed line with its newline, so a concatenation matches a whole block
     * in drawing order.
     */
    private static final String PLATES = "HumanoidArmorLayer: chest plates\n";
    private static final String TRIM = "HumanoidArmorLayer: chest trim\n";
    private static final String GLINT = "HumanoidArmorLayer: chest glint\n";
    private static final String WINGS = "WingsLayer: elytra wings\n";
    private static final String JETPACK = "JetpackLayer: jetpack\n";

    @TempDir
    Path dir;

    /** The lines a render command printed. */
    private static String drawn(String out, String command) {
        // indexOf takes the first match, so each render command needs a distinct label such as
        // #full.
        String rest = out.substring(out.indexOf("> " + command + "\n"));
        // The block runs from the line after the [render] header to the next command prompt, with
        // [main] log lines removed and the two-space indent stripped.
        rest = rest.substring(rest.indexOf("[render]"));
        // Log lines (stderr is merged into the output) are not drawing.
        return rest.substring(rest.indexOf('\n') + 1, rest.indexOf("> ")).replaceAll("(?m)^\\[main].*\n", "")
                .replaceAll("(?m)^  ", "");
    }

    /** Opens the settings from the inventory, clicks one button, and goes back to the game. */
    private static String[] cycle(String button) {
        // The two escs close the settings screen and then the inventory.
        return new String[] {"inventory", "click 0", "click " + button, "esc", "esc", "tick"};
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void eachModeDrawsItsPartsOfThePiece(String loader) throws Exception {
        // The chestplate is undamaged, so low durability never reveals it, and it has foil and a
        // trim, so all three passes can draw. Each Chestplate cycle steps it FULL, TRIM, GLINT,
        // HIDDEN.
        String out = StartedClient.run(loader, dir, concat(
                new String[] {"join", "equip chest diamond_chestplate 0 528 enchanted trimmed", "tick", "render #full"},
                cycle("Chestplate"), new String[] {"render #trim"}, cycle("Chestplate"), new String[] {"render #glint"},
                cycle("Chestplate"), new String[] {"render #hidden", "attack", "tick", "render #combat",
                        "equip chest elytra 0 432", "tick 200", "render #wings"},
                cycle("Elytra"), new String[] {"render #no wings", "glide on", "tick", "render #gliding"}));
        assertEquals(PLATES + TRIM + GLINT + JETPACK, drawn(out, "render #full"));
        assertEquals(TRIM + GLINT + JETPACK, drawn(out, "render #trim"));
        assertEquals(GLINT + JETPACK, drawn(out, "render #glint"));
        assertEquals(JETPACK, drawn(out, "render #hidden"));
        // The attack opens the combat window, so the hidden chestplate draws in full again.
        assertEquals(PLATES + TRIM + GLINT + JETPACK, drawn(out, "render #combat"));
        // The elytra is rendered 200 ticks after the attack, well past the 100-tick window, so the
        // wings show because the elytra's mode is still FULL. The Elytra cycle then hides them,
        // and gliding brings them back.
        assertEquals(WINGS + JETPACK, drawn(out, "render #wings"));
        assertEquals(JETPACK, drawn(out, "render #no wings"));
        assertEquals(WINGS + JETPACK, drawn(out, "render #gliding"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void otherPlayersRenderWithTheirSyncedMask(String loader) throws Exception {
        // Both players wear the same armour. Only Alex sends a mask, and Bob joins without the
        // mod.
        String armour = "chest diamond_chestplate 0 528 enchanted trimmed";
        String out = StartedClient.run(loader, dir, "join server", "other join Alex", "other join Bob vanilla",
                "other equip Alex " + armour, "other equip Bob " + armour, "other send Alex 16", "render Alex",
                "render Bob", "other leave Alex", "other join Alex", "other equip Alex " + armour, "render Alex #again");
        // Mask 16 is the chest at GLINT.
        assertEquals(GLINT + JETPACK, drawn(out, "render Alex"));
        // No mask ever arrives for Bob, so his chestplate renders in full.
        assertEquals(PLATES + TRIM + GLINT + JETPACK, drawn(out, "render Bob"));
        // Leaving sent -1, which dropped Alex's entry: back, Alex renders in full.
        assertEquals(PLATES + TRIM + GLINT + JETPACK, drawn(out, "render Alex #again"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void moddedLayersAreDroppedOnlyWhileTheBitIsSet(String loader) throws Exception {
        // logLayerNames prints each player layer's class name, and the last two asserts count
        // those lines.
        StartedClient.editConfig(loader, dir, "logLayerNames = false", "logLayerNames = true");
        String out = StartedClient.run(loader, dir, concat(
                new String[] {"join server", "other join Alex", "other join Bob vanilla", "equip head iron_helmet 0 165",
                        "other send Alex 1048576", "tick", "render #before"},
                cycle("Modded"), new String[] {"render #hidden", "render Alex", "render Bob"},
                cycle("Modded"), new String[] {"render #shown"}));
        // Only an iron helmet is worn. Mask 1048576 is bit 20, the modded-layers bit, so Alex, who
        // wears nothing, renders no lines at all.
        assertEquals("HumanoidArmorLayer: head plates\n" + JETPACK, drawn(out, "render #before"));
        // Once the bit is set locally, the player's own jetpack is dropped while the vanilla
        // armour layer still draws.
        assertEquals("HumanoidArmorLayer: head plates\n", drawn(out, "render #hidden"));
        assertEquals("", drawn(out, "render Alex"));
        assertEquals(JETPACK, drawn(out, "render Bob"));
        assertEquals("HumanoidArmorLayer: head plates\n" + JETPACK, drawn(out, "render #shown"));
        // The jetpack layer's name is logged once across all the renders, not once per render.
        assertEquals(1, out.split("render layer on a player: thirdparty.jetpack.JetpackLayer").length - 1, out);
        assertTrue(out.contains("render layer on a player: net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer"), out);
    }

    /**
     * Flattens the command groups, in order, into one argument array.
     */
    private static String[] concat(String[]... parts) {
        return java.util.Arrays.stream(parts).flatMap(java.util.Arrays::stream).toArray(String[]::new);
    }
}
