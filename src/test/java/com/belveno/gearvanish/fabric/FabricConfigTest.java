/*
 * Loads FabricConfig into a temp directory and inspects the gearvanish-client.toml it writes
 * there. The first test checks that setters write straight to disk by changing a value line in
 * place, and that a fresh load reads the changes back. The second edits values in the file by hand
 * and checks which ones are rejected on the next load.
 */
package com.belveno.gearvanish.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.core.GearVanishConfig.Rule;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Fabric config file: defaults on first start, one key rewritten in place, bad values ignored. */
class FabricConfigTest {
    @TempDir
    Path dir;

    @Test
    void writesDefaultsThenRewritesOnlyTheChangedKey() throws Exception {
        // The directory starts empty, so this load writes the defaults, with the combat rule on
        // and the underwater rule off.
        FabricConfig config = FabricConfig.load(dir);
        Path file = dir.resolve("gearvanish-client.toml");
        String before = Files.readString(file);
        assertTrue(config.rule(Rule.COMBAT));
        assertFalse(config.rule(Rule.UNDERWATER));

        config.setMode(GearSlot.CHEST, HideMode.TRIM);
        config.setRule(Rule.UNDERWATER, true);

        String after = Files.readString(file);
        assertTrue(after.contains("\tchest = \"TRIM\"\n"));
        assertTrue(after.contains("\tunderwater = true\n"));
        // Equal line counts show the changed keys replaced their old lines rather than being added
        // as new ones.
        assertEquals(before.lines().count(), after.lines().count());
        FabricConfig reread = FabricConfig.load(dir);
        assertEquals(HideMode.TRIM, reread.mode(GearSlot.CHEST));
        assertTrue(reread.rule(Rule.UNDERWATER));
    }

    @Test
    void badValuesFallBackToDefaults() throws Exception {
        FabricConfig.load(dir);
        Path file = dir.resolve("gearvanish-client.toml");
        Files.writeString(file, Files.readString(file)
                .replace("head = \"FULL\"", "head = \"BOGUS\"")
                .replace("combatSeconds = 5.0", "combatSeconds = 99.0")
                .replace("lowDurabilityPercent = 15", "lowDurabilityPercent = 40")
                .replace("showInventoryButton = true", "showInventoryButton = \"no\""));
        FabricConfig config = FabricConfig.load(dir);
        // BOGUS is no HideMode and 99 seconds is rejected, so both fall back to defaults. The
        // percent of 40 is kept. A string where a boolean belongs is ignored, which leaves the
        // button shown.
        assertEquals(HideMode.FULL, config.mode(GearSlot.HEAD));
        assertEquals(5.0, config.combatSeconds());
        assertEquals(40, config.lowDurabilityPercent());
        assertTrue(config.showInventoryButton());
    }
}
