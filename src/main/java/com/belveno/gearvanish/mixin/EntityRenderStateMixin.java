package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.client.GearRenderData;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Stores a packed hidden-gear mask on every entity render state, so it is
 * available wherever the state is used.
 */
@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateMixin implements GearRenderData {

    /**
     * One int per render state; 0 means no gear hidden, which is also the value for entities never
     * given a mask.
     */
    @Unique
    private int gearvanish$packed = 0;

    @Override
    public int gearvanish$packed() {
        return gearvanish$packed;
    }

    @Override
    public void gearvanish$setPacked(int packed) {
        this.gearvanish$packed = packed;
    }
}
