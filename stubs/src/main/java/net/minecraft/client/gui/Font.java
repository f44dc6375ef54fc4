package net.minecraft.client.gui;

/** Stand-in for the game's font; the stand-in draws no glyphs, it only records the text. */
public class Font {}
