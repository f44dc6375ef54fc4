/*
 * Drives GearVanishClient.tick against a client with a local player, then reads the packed modes
 * that RuleEngine.effective reports. Setup loads a config from a temp directory and installs it
 * globally. onLoggingOut runs both before and after each test, so every test starts from the state
 * a logout leaves, and stop also removes the global config. Each test sets configured modes,
 * changes the player's gear or actions, and checks the boundary where a rule starts or stops
 * applying.
 */
package com.belveno.gearvanish.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.core.GearVanishClient;
import com.belveno.gearvanish.core.GearVanishConfig;
import com.belveno.gearvanish.fabric.FabricConfig;

import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The edges of the rules: the end of the combat window, the durability threshold, elytra against chest. */
class RuleEngineTest {
    @TempDir
    Path dir;

    private Minecraft mc;
    private GearVanishConfig config;

    @BeforeEach
    void start() {
        config = FabricConfig.load(dir);
        GearVanishConfig.set(config);
        mc = new Minecraft();
        mc.player = new LocalPlayer("Steve", UUID.randomUUID(), new Level(null));
        GearVanishClient.onLoggingOut();
    }

    @AfterEach
    void stop() {
        GearVanishConfig.set(null);
        GearVanishClient.onLoggingOut();
    }

    /**
     * Runs the given number of client ticks, then reads one slot from the effective modes. With
     * zero ticks it only reads, without advancing.
     */
    private HideMode after(int ticks, GearSlot slot) {
        for (int i = 0; i < ticks; i++) {
            GearVanishClient.tick(mc);
        }
        return ModeSet.get(RuleEngine.effective(), slot);
    }

    @Test
    void combatShowsArmourForExactlyCombatSecondsAfterTheLastAttack() {
        config.setMode(GearSlot.CHEST, HideMode.HIDDEN);
        after(1, GearSlot.CHEST);
        GearVanishClient.onAttack();
        // Five seconds are 100 ticks at 20 a second.
        assertEquals(HideMode.FULL, after(100, GearSlot.CHEST));
        // The 101st tick after the attack ends the window and the piece falls back to its
        // configured HIDDEN, so the window covers exactly 100 ticks.
        assertEquals(HideMode.HIDDEN, after(1, GearSlot.CHEST));
    }

    @Test
    void lowDurabilityShowsAPieceAtOrBelowThePercent() {
        config.setMode(GearSlot.LEGS, HideMode.GLINT);
        // Damage 254 of 300 leaves 46, about 15.3%, just above the default 15% threshold, so the
        // configured GLINT still holds.
        mc.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack("iron_leggings", 254, 300, Set.of(), false));
        assertEquals(HideMode.GLINT, after(1, GearSlot.LEGS));
        // 45 of 300 left is exactly 15%.
        mc.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack("iron_leggings", 255, 300, Set.of(), false));
        // One more point of damage reaches the threshold, and the low-durability rule shows the
        // piece in full.
        assertEquals(HideMode.FULL, after(1, GearSlot.LEGS));
    }

    @Test
    void aWornElytraShowsTheElytraAndAWornChestplateTheChest() {
        config.setMode(GearSlot.CHEST, HideMode.HIDDEN);
        config.setMode(GearSlot.ELYTRA, HideMode.HIDDEN);
        // 12 of 432 left is under 3%, so the low-durability rule reveals the piece. Because the
        // chest-slot item carries GLIDER, ELYTRA turns FULL while CHEST stays at its configured
        // HIDDEN.
        mc.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack("elytra", 420, 432, Set.of(DataComponents.GLIDER), false));
        assertEquals(HideMode.FULL, after(1, GearSlot.ELYTRA));
        assertEquals(HideMode.HIDDEN, ModeSet.get(RuleEngine.effective(), GearSlot.CHEST));
        // 10 of 240 left is also below the threshold, but an item without GLIDER reveals CHEST and
        // leaves ELYTRA hidden.
        mc.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack("iron_chestplate", 230, 240, Set.of(), false));
        assertEquals(HideMode.FULL, after(1, GearSlot.CHEST));
        assertEquals(HideMode.HIDDEN, ModeSet.get(RuleEngine.effective(), GearSlot.ELYTRA));
    }
}
