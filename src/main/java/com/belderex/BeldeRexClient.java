/*
 * Loads the config, registers the toggle key and maps ShulkerTooltipData to
 * ShulkerTooltipComponent. The toggle key flips config.enabled and saves it. A tick handler drains
 * the key's clicks while no screen is open. While a screen is open, per-screen key listeners
 * handle the key instead, sharing toggleKeyHeld so one press flips the setting once.
 */
package com.belderex;

import com.belderex.config.BeldeRexConfig;
import com.belderex.config.BeldeRexConfigManager;
import com.belderex.tooltip.ShulkerTooltipComponent;
import com.belderex.tooltip.ShulkerTooltipData;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;

/**
 * Client-side entrypoint: loads the config, registers the toggle key and registers
 * {@link ShulkerTooltipComponent} as the renderer for
 * {@link ShulkerTooltipData} instances.
 */
public final class BeldeRexClient implements ClientModInitializer {

    /**
     * Set by a matching press inside a screen, and cleared by its release or by the screen's
     * removal.
     */
    public static boolean toggleKeyHeld;

    @Override
    public void onInitializeClient() {
        BeldeRexConfigManager.load();
        BeldeRexKeyBindings.init();

        ClientTooltipComponentCallback.EVENT.register(data ->
                (data instanceof ShulkerTooltipData shulkerData)
                        ? new ShulkerTooltipComponent(shulkerData)
                        : null);

        ScreenEvents.BEFORE_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            ScreenKeyboardEvents.afterKeyPress(screen).register((currentScreen, event) -> {
                if (handleToggleKeyPress(event)) {
                    toggleKeyHeld = true;
                }
            });
            ScreenKeyboardEvents.afterKeyRelease(screen).register((currentScreen, event) -> {
                if (handleToggleKeyPress(event)) {
                    toggleKeyHeld = false;
                }
            });
            // Clears the flag if the screen closes before the key is released.
            ScreenEvents.remove(screen).register(removed -> toggleKeyHeld = false);
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With a screen open, the screen listeners handle the key instead.
            if (client.gui.screen() != null) return;

            // Loops so that several clicks queued in one tick each flip the setting.
            while (BeldeRexKeyBindings.toggle().consumeClick()) {
                toggleEnabled();
            }
        });
    }

    /**
     * Returns whether the event matches the bound toggle key, and flips the setting only if the
     * key was not already held. A release normally finds the flag already set, so it only clears
     * it.
     */
    private static boolean handleToggleKeyPress(KeyEvent event) {
        KeyMapping key = BeldeRexKeyBindings.toggle();
        if (key != null && !key.isUnbound() && key.matches(event)) {
            if (!toggleKeyHeld) {
                toggleEnabled();
            }
            return true;
        }

        return false;
    }

    private static void toggleEnabled() {
        BeldeRexConfig config = BeldeRexConfigManager.get();
        config.enabled = !config.enabled;
        BeldeRexConfigManager.save();
    }
}
