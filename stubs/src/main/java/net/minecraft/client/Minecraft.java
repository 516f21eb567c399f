// Stand-in for the game client: starts the mod, holds the open screen and plays the host's part for
// keys and ticks.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public class Minecraft {
    /** Host side: the keys held down now. */
    public static final Set<Integer> HELD_KEYS = new HashSet<>();

    public final Gui gui = new Gui();

    /** Host side: calls every {@code client} entrypoint. */
    public void start() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    /** Host side: a key goes down, or repeats while held. */
    public void press(int key) {
        HELD_KEYS.add(key);
        Screen screen = gui.screen();
        if (screen == null) {
            KeyMapping.click(key);
            return;
        }
        KeyEvent event = new KeyEvent(key);
        screen.keyPressed(event);
        ScreenKeyboardEvents.afterKeyPress(screen).invoker().afterKeyPress(screen, event);
    }

    /** Host side: a key goes up. */
    public void release(int key) {
        HELD_KEYS.remove(key);
        Screen screen = gui.screen();
        if (screen != null) {
            ScreenKeyboardEvents.afterKeyRelease(screen).invoker().afterKeyRelease(screen, new KeyEvent(key));
        }
    }

    /** Host side: the end of a client tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public final class Gui {
        private Screen screen;

        public Screen screen() {
            return screen;
        }

        public void setScreen(Screen next) {
            Screen previous = screen;
            screen = next;
            if (previous != null) {
                ScreenEvents.remove(previous).invoker().onRemove(previous);
            }
            if (next != null) {
                ScreenEvents.BEFORE_INIT.invoker().beforeInit(Minecraft.this, next, 320, 240);
                next.init(Minecraft.this, 320, 240);
            }
        }
    }
}
