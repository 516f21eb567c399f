// Stand-in for Fabric API's per-screen keyboard events.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    /**
     * Like ScreenEvents.remove, this accepts any screen, null included; Fabric API throws there.
     */
    public static Event<AfterKeyPress> afterKeyPress(Screen screen) {
        return ScreenEvents.of(screen, AfterKeyPress.class, listeners -> (current, event) ->
                listeners.forEach(listener -> listener.afterKeyPress(current, event)));
    }

    public static Event<AfterKeyRelease> afterKeyRelease(Screen screen) {
        return ScreenEvents.of(screen, AfterKeyRelease.class, listeners -> (current, event) ->
                listeners.forEach(listener -> listener.afterKeyRelease(current, event)));
    }

    public interface AfterKeyPress {
        void afterKeyPress(Screen screen, KeyEvent event);
    }

    public interface AfterKeyRelease {
        void afterKeyRelease(Screen screen, KeyEvent event);
    }
}
