/*
 * Drives the toggle key binding and the tooltip renderer registration through the game's ticks,
 * screens and key input, and reads the outcome from the shared config. Each test starts from
 * Game.reset, so the toggle is unbound, no screen is open, no key is held and the config holds its
 * defaults, with enabled true.
 */
package com.belderex;

import static com.belderex.Game.MC;
import static org.junit.jupiter.api.Assertions.*;

import com.belderex.config.BeldeRexConfigManager;
import com.belderex.config.BeldeRexConfigScreen;
import com.belderex.tooltip.ShulkerTooltipComponent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.DyeColor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeldeRexClientTest {
    /**
     * The key code the toggle is bound to in these tests.
     */
    private static final int KEY_K = 14;

    @BeforeEach
    void reset() {
        Game.reset();
    }

    private static boolean enabled() {
        return BeldeRexConfigManager.get().enabled;
    }

    @Test
    void startRegistersTheToggleKeyAndTheTooltipRenderer() {
        assertTrue(BeldeRexKeyBindings.toggle().isUnbound());
        ClientTooltipComponentCallback renderers = ClientTooltipComponentCallback.EVENT.invoker();
        TooltipComponent image = Game.box(DyeColor.RED, Game.ITEMS).getTooltipImage().orElseThrow();
        // The registered listener turns a shulker box image into a ShulkerTooltipComponent and
        // returns null for any other image, which leaves that image to other renderers.
        assertInstanceOf(ShulkerTooltipComponent.class, renderers.getComponent(image));
        assertNull(renderers.getComponent(new TooltipComponent() {}));
    }

    @Test
    void toggleKeyInGameFlipsOncePerClickAndSaves() throws IOException {
        Game.bindToggle(KEY_K);
        MC.press(KEY_K);
        MC.tick();
        assertEquals(false, enabled());
        // The toggle saves at once, and the file is matched with the spacing that Gson's pretty
        // printing writes.
        assertTrue(Files.readString(Path.of("config/belderex.json")).contains("\"enabled\": false"));

        MC.press(KEY_K);
        MC.press(KEY_K);
        MC.tick();
        assertEquals(false, enabled(), "two clicks in one tick cancel out");

        MC.press(KEY_K);
        // The click was queued before the screen opened, so only a later tick can apply it.
        MC.gui.setScreen(new BeldeRexConfigScreen(null));
        MC.tick();
        assertEquals(false, enabled(), "a queued click waits while a screen is open");
        MC.gui.setScreen(null);
        MC.tick();
        assertEquals(true, enabled());
    }

    @Test
    void toggleKeyInScreenIgnoresRepeatsUntilReleaseOrClose() {
        MC.gui.setScreen(new BeldeRexConfigScreen(null));
        MC.press(0);
        assertEquals(true, enabled(), "an unbound mapping never toggles");

        Game.bindToggle(KEY_K);
        MC.press(KEY_K);
        MC.press(KEY_K);
        assertEquals(false, enabled(), "a held repeat");
        // Without this release the next press would count as a held repeat and do nothing.
        MC.release(KEY_K);
        MC.press(KEY_K);
        assertEquals(true, enabled());

        MC.gui.setScreen(new BeldeRexConfigScreen(null));
        // K is still held from the last press, so this press toggles only because replacing the
        // earlier screen cleared that held state.
        MC.press(KEY_K);
        assertEquals(false, enabled(), "closing the screen clears the held key");
    }
}
