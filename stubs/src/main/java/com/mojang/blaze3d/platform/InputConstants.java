package com.mojang.blaze3d.platform;

/** Stand-in for the game's input constants: key types and the "no key" value. */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {}

    public enum Type {
        KEYSYM
    }

    /** A key code. */
    public record Key(int getValue) {}
}
