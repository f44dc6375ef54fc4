package standin;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Part of the stand-in host: the loader's mod list, with the config button of Gear Vanish. */
public class ModListScreen extends Screen {
    public ModListScreen() {
        super(Component.translatable("gui.mods"));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Gear Vanish: Config"),
                b -> minecraft.setScreenAndShow(Host.loader().modListConfigScreen(this))).bounds(width / 2 - 75, 40, 150, 20).build());
    }
}
