package com.belveno.gearvanish.client;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.ModeSet;
import com.belveno.gearvanish.core.GearVanishConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Evaluates the condition {@linkplain GearVanishConfig.Rule rules} each client tick and folds them
 * into an effective modes value - defaults plus whatever the active rules reveal. Rules only ever
 * <em>reveal</em> (force {@link HideMode#FULL}), never hide further.
 */
public final class RuleEngine {
    private static int effective = ModeSet.VANILLA;

    private RuleEngine() {}

    public static int effective() {
        return effective;
    }

    public static void tick(Minecraft minecraft) {
        // Starts from the saved modes each tick, so a reveal never outlasts the condition that
        // caused it.
        int packed = GearVanishConfig.get().baseModes();
        LocalPlayer player = minecraft.player;
        if (player != null && GearVanishConfig.get().loaded()) {
            packed = applyRules(player, packed);
        }
        effective = packed;
    }

    public static void reset() {
        effective = ModeSet.VANILLA;
    }

    private static int applyRules(LocalPlayer player, int packed) {
        if (GearVanishConfig.get().rule(GearVanishConfig.Rule.COMBAT) && CombatTracker.inCombat()) {
            // Combat reveals every armour slot; the elytra is left as it is.
            for (GearSlot slot : GearSlot.ALL) {
                // The elytra is left out of the combat reveal and is only revealed by its own
                // flight and durability rules.
                if (slot != GearSlot.ELYTRA) {
                    packed = reveal(packed, slot);
                }
            }
        }
        if (GearVanishConfig.get().rule(GearVanishConfig.Rule.UNDERWATER) && player.isEyeInFluid(FluidTags.WATER)) {
            packed = reveal(packed, GearSlot.HEAD);
        }
        if (GearVanishConfig.get().rule(GearVanishConfig.Rule.ELYTRA_FLIGHT) && player.isFallFlying()) {
            packed = reveal(packed, GearSlot.ELYTRA);
        }
        if (GearVanishConfig.get().rule(GearVanishConfig.Rule.LOW_DURABILITY)) {
            int percent = GearVanishConfig.get().lowDurabilityPercent();
            for (GearSlot slot : GearSlot.ALL) {
                if (isNearlyBroken(player, slot, percent)) {
                    packed = reveal(packed, slot);
                }
            }
        }
        return packed;
    }

    private static int reveal(int packed, GearSlot slot) {
        return ModeSet.with(packed, slot, HideMode.FULL);
    }

    private static boolean isNearlyBroken(Player player, GearSlot slot, int percent) {
        // The elytra sits in the chest slot: only a glider counts for ELYTRA, and only a
        // non-glider counts for CHEST.
        ItemStack stack =
                slot == GearSlot.ELYTRA ? player.getItemBySlot(EquipmentSlot.CHEST) : player.getItemBySlot(slot.equipment());
        if (stack.isEmpty() || !stack.isDamageableItem()) {
            return false;
        }
        // Skips a glider when checking CHEST and a non-glider when checking ELYTRA, so one worn
        // item is never counted twice.
        if ((slot == GearSlot.ELYTRA) != stack.has(DataComponents.GLIDER)) {
            return false;
        }
        int max = stack.getMaxDamage();
        // Guards the comparison against items with no usable maximum damage.
        if (max <= 0) {
            return false;
        }
        int remaining = max - stack.getDamageValue();
        // remaining/max <= percent/100  ->  no floating point, no division.
        return remaining * 100L <= (long) max * percent;
    }
}
