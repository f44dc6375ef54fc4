package net.minecraft;

/** Stand-in for the game's text colours: only the names the mod uses. */
public enum ChatFormatting {
    GREEN, AQUA, LIGHT_PURPLE, RED, GOLD, GRAY, DARK_GRAY
}
