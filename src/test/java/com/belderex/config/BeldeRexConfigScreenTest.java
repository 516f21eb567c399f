/*
 * Opens the config screen through the modmenu entrypoint and works its widgets. Each test checks
 * that the widgets edit the shared config and that done, key 41, reset and the key binding button
 * behave as expected. Widgets are reached by index: 0 to 4 are on/off buttons, 5 and 6 sliders, 7
 * the toggle key button, 8 reset and 9 done.
 */
package com.belderex.config;

import static com.belderex.Game.MC;
import static org.junit.jupiter.api.Assertions.*;

import com.belderex.BeldeRexKeyBindings;
import com.belderex.Game;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeldeRexConfigScreenTest {
    private static final Path FILE = Path.of("config/belderex.json");
    private final Screen parent = new BeldeRexConfigScreen(null);
    /**
     * The config is taken once per test instance; load would swap in a new object, so no test here
     * may call it.
     */
    private final BeldeRexConfig config = BeldeRexConfigManager.get();

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /** Opens the config screen from the modmenu entrypoint's factory, as Mod Menu does. */
    private Screen open() throws IOException {
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        MC.gui.setScreen(parent);
        MC.gui.setScreen(api.getModConfigScreenFactory().create(parent));
        // The file is deleted after opening, so the file checks below can only pass on a save made
        // by the screen.
        Files.deleteIfExists(FILE);
        return MC.gui.screen();
    }

    private static Button button(int index) {
        return (Button) MC.gui.screen().widgets().get(index);
    }

    private static AbstractSliderButton slider(int index) {
        return (AbstractSliderButton) MC.gui.screen().widgets().get(index);
    }

    private static String label(int index) {
        return MC.gui.screen().widgets().get(index).getMessage().getString();
    }

    @Test
    void modMenuScreenEditsTheSharedConfigAndSavesOnDoneOrEscape() throws IOException {
        config.tintStrength = 1.7f;
        config.slotDarkness = -0.3f;
        open();
        // Values out of range show clamped to 0..1 with two decimals: 1.7 reads 1.00 and -0.3
        // reads 0.00.
        assertEquals(List.of("Tint Strength: 1.00", "Slot Darkness: 0.00"), List.of(label(5), label(6)));
        for (int i = 0; i < 5; i++) {
            // Each of the five buttons is pressed once, so the flags expected below are the
            // defaults inverted.
            button(i).onPress();
        }
        slider(5).setValue(0.5);
        slider(6).setValue(0.125);
        assertEquals(List.of(false, true, false, false, false),
                List.of(config.enabled, config.requireShift, config.showTitle, config.showItemCounts, config.showMarketInfo));
        assertEquals(List.of(0.5f, 0.125f), List.of(config.tintStrength, config.slotDarkness));
        // 0.125 is shown rounded to two decimals as 0.13, while the stored value stays 0.125.
        assertEquals(List.of("Enabled: OFF", "Slot Darkness: 0.13"), List.of(label(0), label(6)));

        button(9).onPress();
        assertSame(parent, MC.gui.screen());
        assertTrue(Files.readString(FILE).contains("\"tintStrength\": 0.5"));

        open();
        // Key 41 closes the screen just as done does, and the file appearing shows that this path
        // saves too.
        MC.press(41);
        assertSame(parent, MC.gui.screen());
        assertTrue(Files.exists(FILE));
    }

    @Test
    void keyBindingButtonListensCancelsClearsAndBinds() throws IOException {
        open();
        button(7).onPress();
        assertEquals("> Press a key <", label(7));
        MC.press(41);
        assertEquals("Toggle Key: Not Bound", label(7), "41 cancels and keeps the screen open");

        button(7).onPress();
        MC.press(14);
        assertEquals("Toggle Key: Key 14", label(7));
        assertTrue(config.enabled, "binding the key does not toggle");
        MC.gui.setScreen(null);
        MC.press(14);
        assertTrue(BeldeRexKeyBindings.toggle().consumeClick(), "the new binding takes effect at once");

        // Each of these two codes, pressed while the button listens, clears an existing binding.
        for (int clear : new int[] {42, 76}) {
            Game.bindToggle(14);
            open();
            button(7).onPress();
            MC.press(clear);
            assertTrue(BeldeRexKeyBindings.toggle().isUnbound());
        }
    }

    @Test
    void resetRestoresSavesAndReopens() throws IOException {
        Screen screen = open();
        config.slotDarkness = 0.9f;
        button(8).onPress();
        // 0.45 is the default slot darkness, so reset puts back the defaults before it saves.
        assertEquals(0.45f, config.slotDarkness);
        assertTrue(Files.readString(FILE).contains("\"slotDarkness\": 0.45"));
        // Reset opens a new screen instance with rebuilt widgets, and done on that instance still
        // returns to the first parent.
        assertNotSame(screen, MC.gui.screen());
        button(9).onPress();
        assertSame(parent, MC.gui.screen());
    }
}
