package net.minecraft.world;

/** Stand-in for the game's interaction result; PASS lets the next handler and the game go on. */
public enum InteractionResult {
    PASS, SUCCESS, FAIL
}
