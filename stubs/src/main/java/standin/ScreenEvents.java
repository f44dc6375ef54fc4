package standin;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/**
 * Part of the stand-in host: the screen events of the Forge and NeoForge stand-ins. Each vendor's
 * {@code ScreenEvent} extends this class, so {@code ScreenEvent.Init.Post} names the class here.
 */
public abstract class ScreenEvents {
    private final Screen screen;

    protected ScreenEvents(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Screen layout. */
    public abstract static class Init extends ScreenEvents {
        private final Consumer<AbstractWidget> add;

        protected Init(Screen screen, Consumer<AbstractWidget> add) {
            super(screen);
            this.add = add;
        }

        /** Adds a widget to the screen. */
        public void addListener(GuiEventListener listener) {
            // A listener that is not an AbstractWidget throws ClassCastException here; Forge
            // accepts any listener.
            add.accept((AbstractWidget) listener);
        }

        /** After the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<AbstractWidget> add) {
                super(screen, add);
            }
        }
    }

    /** A frame of the screen. */
    public abstract static class Render extends ScreenEvents {
        protected Render(Screen screen) {
            super(screen);
        }

        /** Before the screen draws. */
        public static class Pre extends Render {
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }
}
