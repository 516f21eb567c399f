// Stand-in for Fabric API's screen events: one global before-init event and per-screen events.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    private static final Map<Screen, Map<Class<?>, Event<?>>> PER_SCREEN = new WeakHashMap<>();

    public static final Event<BeforeInit> BEFORE_INIT = new Event<>(listeners -> (client, screen, width, height) -> {
        // A screen's own events start anew each time it is initialised.
        PER_SCREEN.remove(screen);
        listeners.forEach(listener -> listener.beforeInit(client, screen, width, height));
    });

    public static Event<Remove> remove(Screen screen) {
        return of(screen, Remove.class, listeners -> removed -> listeners.forEach(listener -> listener.onRemove(removed)));
    }

    /**
     * Events are made on first use, even for a null screen or one never initialised, where Fabric
     * API throws instead.
     */
    @SuppressWarnings("unchecked")
    static <T> Event<T> of(Screen screen, Class<T> type, Function<List<T>, T> invokerFactory) {
        return (Event<T>) PER_SCREEN.computeIfAbsent(screen, key -> new HashMap<>())
                .computeIfAbsent(type, key -> new Event<>(invokerFactory));
    }

    public interface BeforeInit {
        void beforeInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface Remove {
        void onRemove(Screen screen);
    }
}
