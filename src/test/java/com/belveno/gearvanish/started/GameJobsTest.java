package com.belveno.gearvanish.started;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** J10 to J12 and J16 through the started client, with the integrated server and other players. */
class GameJobsTest {
    private static final String STEVE = uuid("Steve");
    private static final String ALEX = uuid("Alex");

    @TempDir
    Path dir;

    private static String uuid(String name) {
        // Offline-mode players get this name-based UUID, which the relayed sync lines carry.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()).toString();
    }

    /** What the command printed, up to the next command. */
    private static String shown(String out, String command) {
        // Skips "> ", the command and its newline, which is command.length() + 3 characters; the
        // last command's output runs to the end.
        String rest = out.substring(out.indexOf("> " + command + "\n") + command.length() + 3);
        return rest.contains("> ") ? rest.substring(0, rest.indexOf("> ")) : rest;
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void rulesRevealHiddenPiecesWhileTheyApply(String loader) throws Exception {
        StartedClient.editConfig(loader, dir, "head = \"FULL\"", "head = \"HIDDEN\"", "chest = \"FULL\"", "chest = \"HIDDEN\"",
                "legs = \"FULL\"", "legs = \"HIDDEN\"", "elytra = \"FULL\"", "elytra = \"HIDDEN\"",
                "underwater = false", "underwater = true");
        String out = StartedClient.run(loader, dir, "join", "equip legs iron_leggings 255 300", "equip chest elytra 0 432",
                "tick", "mask", "attack", "tick 99", "mask #attack", "tick 101", "mask #over", "damage 2", "tick",
                "mask #hit", "tick 120", "water on", "tick", "mask #water", "water off", "glide on", "tick", "mask #glide");
        // Legs worn down to exactly 15% show; the rest stay hidden.
        assertTrue(shown(out, "mask").contains("HEAD=HIDDEN CHEST=HIDDEN LEGS=FULL FEET=FULL ELYTRA=HIDDEN"), out);
        // Within the window, combat shows every armour slot but leaves the elytra hidden.
        assertTrue(shown(out, "mask #attack").contains("HEAD=FULL CHEST=FULL LEGS=FULL FEET=FULL ELYTRA=HIDDEN"), out);
        // The attack was followed by 99 and then 101 ticks, 200 in all, so the window has closed.
        assertTrue(shown(out, "mask #over").contains("HEAD=HIDDEN CHEST=HIDDEN"), out);
        // Taking damage opens the same window as attacking.
        assertTrue(shown(out, "mask #hit").contains("HEAD=FULL CHEST=FULL"), out);
        // Underwater reveals only the helmet; the chest stays hidden.
        assertTrue(shown(out, "mask #water").contains("HEAD=FULL CHEST=HIDDEN"), out);
        // Gliding reveals the elytra, and by now the 120 ticks since the hit have closed the
        // damage window.
        assertTrue(shown(out, "mask #glide").contains("HEAD=HIDDEN CHEST=HIDDEN LEGS=FULL FEET=FULL ELYTRA=FULL"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void serverRelaysSanitizedMasksToPlayersWithTheMod(String loader) throws Exception {
        StartedClient.editConfig(loader, dir, "chest = \"FULL\"", "chest = \"HIDDEN\"");
        String out = StartedClient.run(loader, dir, "join server", "other join Alex", "other join Bob vanilla",
                "tick", "inventory", "click 0", "click Helmet", "click Helmet", "tick 3", "tick", "other send Alex 2147483647",
                "other join Carol", "other leave Alex", "stop", "join", "other join Dave");
        // The first tick sends the saved mask; the server relays it to each player with the mod.
        assertTrue(shown(out, "tick").contains("[net] server <- Steve: SetHiddenPayload[mask=24]"), out);
        // The chest field starts at bit 3, and HIDDEN is 3, so 3 << 3 gives 24.
        assertTrue(shown(out, "tick").contains("[net] Alex <- server: sync player=" + STEVE + " mask=24"), out);
        // Two changes within 4 ticks of the last send cost one packet, with the latest mask.
        assertFalse(shown(out, "tick 3").contains("SetHiddenPayload"), out);
        // Two Helmet clicks put the head at GLINT, 2, so 24 + 2 gives 26.
        assertEquals(1, out.split("SetHiddenPayload\\[mask=26]").length - 1, out);
        // Alex's raw mask arrives sanitized (only the modded-layers bit stays meaningful).
        assertTrue(shown(out, "other send Alex 2147483647").contains("[net] Steve <- server: SyncHiddenPayload[player=" + ALEX + ", mask=1048576]"), out);
        // A joining player is sent every stored mask.
        String carol = shown(out, "other join Carol");
        assertTrue(carol.contains("[net] Carol <- server: sync player=" + STEVE + " mask=26")
                && carol.contains("[net] Carol <- server: sync player=" + ALEX + " mask=1048576"), out);
        // Leaving relays REMOVE, -1, so clients drop Alex's entry.
        assertTrue(shown(out, "other leave Alex").contains("SyncHiddenPayload[player=" + ALEX + ", mask=-1]"), out);
        // Bob joined without the mod and is never sent anything.
        assertFalse(out.contains("Bob <-"), out);
        // Stopping the server cleared the store: a player joining the next one is sent nothing.
        assertFalse(shown(out, "other join Dave").contains("Dave <-"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void serverWithoutTheModGetsNothingAndTheScreenSaysLocalOnly(String loader) throws Exception {
        StartedClient.editConfig(loader, dir, "chest = \"FULL\"", "chest = \"HIDDEN\"");
        String out = StartedClient.run(loader, dir, "join vanilla", "tick 10", "inventory", "click 0");
        // Without the mod on the server, not even the saved mask is sent.
        assertFalse(out.contains("[net]"), out);
        assertTrue(out.contains("text \"Local only: this server does not have Gear Vanish\""), out);
    }
}
