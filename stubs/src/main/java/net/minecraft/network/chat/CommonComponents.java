package net.minecraft.network.chat;

/** Stand-in for the game's shared texts (Done, ON, OFF), resolved from the stand-in's lang file. */
public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component OPTION_ON = Component.translatable("options.on");
    public static final Component OPTION_OFF = Component.translatable("options.off");

    private CommonComponents() {}
}
