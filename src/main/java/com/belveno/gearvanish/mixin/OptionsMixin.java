package com.belveno.gearvanish.mixin;

import com.belveno.gearvanish.core.GearKeys;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers GearVanish's key mapping on the client. It is appended to the
 * keyMappings array once, at the start of Options.load(), so saved values
 * are applied to it like to a vanilla key.
 */
@Mixin(Options.class)
public abstract class OptionsMixin {

    @Shadow @Final @Mutable public KeyMapping[] keyMappings;

    @Unique private boolean gearvanish$registered;

    @Inject(method = "load()V", at = @At("HEAD"))
    private void gearvanish$registerKeyMappings(CallbackInfo ci) {
        // load() can run more than once; without this guard the key would be appended again on
        // every reload.
        if (gearvanish$registered) return;
        gearvanish$registered = true;

        // Categories are registered before the key mapping is added so its category exists when
        // saved values are applied.
        GearKeys.registerCategories();

        // Copies into a new array one slot longer, since the final array field cannot grow in
        // place; @Mutable permits the reassignment.
        KeyMapping[] extended = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        extended[keyMappings.length] = GearKeys.OPEN_SCREEN;
        keyMappings = extended;
    }
}
