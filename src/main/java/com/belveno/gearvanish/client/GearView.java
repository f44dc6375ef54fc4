package com.belveno.gearvanish.client;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.ModeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Where render-time mode lookups go. The packed value is read from the render state, or resolved
 * per player from the local rules or the synced store.
 */
public final class GearView {
    private GearView() {}

    public static HideMode mode(EntityRenderState state, GearSlot slot) {
        return ModeSet.get(packed(state), slot);
    }

    /** Every slot's mode packed into an {@code int}; 0 when unknown. */
    public static int packed(EntityRenderState state) {
        // Render states without the data render as vanilla.
        return state instanceof GearRenderData data ? data.gearvanish$packed() : ModeSet.VANILLA;
    }

    /**
     * Resolves a player's packed modes. The local player uses the live effective value so rules
     * apply in third person; other players read the synced values.
     */
    public static int packedFor(LivingEntity entity) {
        if (entity instanceof Player playerEntity) {
            LocalPlayer self = Minecraft.getInstance().player;
            if (self != null && self.getUUID().equals(playerEntity.getUUID())) {
                // The local player takes the rule-adjusted value so rules also show in third
                // person, while the values for other players come from sync.
                return RuleEngine.effective();
            }
            return ClientHiddenStore.get(playerEntity.getUUID());
        }
        // Entities that are not players are never altered.
        return ModeSet.VANILLA;
    }
}
