/*
 * Builds the settings screen as a centered column of nine rows. Five rows are on/off buttons and
 * two are sliders for the float settings. One button captures the next key press as the toggle
 * binding, and a last row is split between Reset and Done. Buttons and sliders write straight into
 * the shared BeldeRexConfig object, which is saved on Reset and on close. While listeningForKey is
 * set, keyPressed takes the next key for the binding, and the key button shows a waiting message.
 */
package com.belderex.config;

import com.mojang.blaze3d.platform.InputConstants;
import com.belderex.BeldeRexClient;
import com.belderex.BeldeRexKeyBindings;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class BeldeRexConfigScreen extends Screen {
    private static final int CONTENT_WIDTH = 220;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 4;
    /**
     * Bounds the two sliders map onto; both float settings are kept in this range.
     */
    private static final double MIN_VALUE = 0.0;
    private static final double MAX_VALUE = 1.0;

    private final Screen parent;
    private final BeldeRexConfig config;
    /**
     * True after the key button is clicked, until the next key press is handled.
     */
    private boolean listeningForKey;
    private Button keybindButton;

    public BeldeRexConfigScreen(Screen parent) {
        this(parent, BeldeRexConfigManager.get());
    }

    public BeldeRexConfigScreen(Screen parent, BeldeRexConfig config) {
        super(Component.translatable("config.belderex.title"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void init() {
        int x = (width - CONTENT_WIDTH) / 2;
        // Nine rows and the eight gaps between them: 20 * 9 + 4 * 8 = 212 pixels.
        int totalHeight = ROW_HEIGHT * 9 + ROW_GAP * 8;
        // Centers the block vertically but keeps the first row at least 20 pixels from the top,
        // below the title drawn at y = 15.
        int y = Math.max(ROW_HEIGHT, (height - totalHeight) / 2);

        addRenderableWidget(toggleButton(
                x,
                y,
                "config.belderex.enabled",
                () -> config.enabled,
                value -> config.enabled = value
        ));
        y += ROW_HEIGHT + ROW_GAP;

        addRenderableWidget(toggleButton(
                x,
                y,
                "config.belderex.require_shift",
                () -> config.requireShift,
                value -> config.requireShift = value
        ));
        y += ROW_HEIGHT + ROW_GAP;

        addRenderableWidget(toggleButton(
                x,
                y,
                "config.belderex.show_title",
                () -> config.showTitle,
                value -> config.showTitle = value
        ));
        y += ROW_HEIGHT + ROW_GAP;

        addRenderableWidget(toggleButton(
                x,
                y,
                "config.belderex.show_item_counts",
                () -> config.showItemCounts,
                value -> config.showItemCounts = value
        ));
        y += ROW_HEIGHT + ROW_GAP;

        addRenderableWidget(toggleButton(
                x,
                y,
                "config.belderex.show_market_info",
                () -> config.showMarketInfo,
                value -> config.showMarketInfo = value
        ));
        y += ROW_HEIGHT + ROW_GAP;

        addRenderableWidget(new ValueSlider(
                x,
                y,
                CONTENT_WIDTH,
                ROW_HEIGHT,
                clamp01(config.tintStrength),
                MIN_VALUE,
                MAX_VALUE,
                value -> sliderLabel("config.belderex.tint_strength", value),
                value -> config.tintStrength = (float) clamp01(value)
        ));
        y += ROW_HEIGHT + ROW_GAP;

        addRenderableWidget(new ValueSlider(
                x,
                y,
                CONTENT_WIDTH,
                ROW_HEIGHT,
                clamp01(config.slotDarkness),
                MIN_VALUE,
                MAX_VALUE,
                value -> sliderLabel("config.belderex.slot_darkness", value),
                value -> config.slotDarkness = (float) clamp01(value)
        ));
        y += ROW_HEIGHT + ROW_GAP;

        // Clicking only enters listening mode; keyPressed assigns the key.
        keybindButton = addRenderableWidget(Button.builder(keybindLabel(), button -> {
            listeningForKey = true;
            updateKeybindButton();
        }).bounds(x, y, CONTENT_WIDTH, ROW_HEIGHT).build());
        y += ROW_HEIGHT + ROW_GAP;

        // (220 - 4) / 2 = 108, so Reset and Done are each 108 pixels wide with a 4-pixel gap
        // between them.
        int halfWidth = (CONTENT_WIDTH - ROW_GAP) / 2;
        addRenderableWidget(Button.builder(Component.translatable("config.belderex.reset"), button -> {
            // Resets the same config object this screen edits and saves it at once.
            config.resetDefaults();
            BeldeRexConfigManager.save();
            if (minecraft != null) {
                // Opens a fresh screen because the existing buttons and sliders still show the old
                // values. The parent is kept so that Done still returns there.
                minecraft.gui.setScreen(new BeldeRexConfigScreen(parent, config));
            }
        }).bounds(x, y, halfWidth, ROW_HEIGHT).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(x + halfWidth + ROW_GAP, y, halfWidth, ROW_HEIGHT)
                .build());
    }

    @Override
    public void onClose() {
        // Saves on every close, which covers edits made with the buttons and sliders, since those
        // only change fields in memory.
        BeldeRexConfigManager.save();
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (listeningForKey) {
            // Key code 41 cancels listening and leaves the binding as it is.
            if (event.key() == 41) {
                listeningForKey = false;
                updateKeybindButton();
                return true;
            }

            KeyMapping key = BeldeRexKeyBindings.toggle();
            // With no registered mapping, listening simply ends.
            if (key == null) {
                listeningForKey = false;
                updateKeybindButton();
                return true;
            }

            if (event.key() == 42 || event.key() == 76) {
                // These keys clear the binding instead of being assigned.
                key.setKey(InputConstants.UNKNOWN);
            } else {
                key.setKey(InputConstants.getKey(event));
                // The new toggle key is down, so this press must not toggle as well.
                BeldeRexClient.toggleKeyHeld = true;
            }
            // Rebuilds the key lookup so the new binding takes effect at once; the binding is not
            // part of BeldeRexConfig.
            KeyMapping.resetMapping();

            // Every handled key ends listening, so only one key is captured per click of the key
            // button.
            listeningForKey = false;
            updateKeybindButton();
            // Returning true keeps the captured key from reaching the default screen handling.
            return true;
        }

        // Outside listening mode, keys go to the normal screen handling.
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Drawn after the widgets, centered horizontally at y = 15 above the rows.
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFF);
    }

    /**
     * Builds one on/off row. The current value is read again on each click, so the button flips
     * whatever the config holds at that moment.
     */
    private Button toggleButton(
            int x,
            int y,
            String labelKey,
            BooleanSupplier currentValue,
            Consumer<Boolean> onChange
    ) {
        return Button.builder(toggleLabel(labelKey, currentValue.getAsBoolean()), button -> {
            boolean newValue = !currentValue.getAsBoolean();
            onChange.accept(newValue);
            button.setMessage(toggleLabel(labelKey, newValue));
        }).bounds(x, y, CONTENT_WIDTH, ROW_HEIGHT).build();
    }

    private Component toggleLabel(String labelKey, boolean value) {
        return Component.translatable(labelKey)
                .append(": ")
                .append(value ? Component.translatable("options.on") : Component.translatable("options.off"));
    }

    /**
     * Shows the value with two decimals, using Locale.ROOT so the decimal separator does not
     * change with the system locale; for example, 0.85 shows as 0.85.
     */
    private Component sliderLabel(String labelKey, double value) {
        return Component.translatable(labelKey)
                .append(": ")
                .append(Component.literal(String.format(Locale.ROOT, "%.2f", value)));
    }

    /**
     * While listening, shows the waiting message instead of the key name.
     */
    private Component keybindLabel() {
        if (listeningForKey) {
            return Component.translatable("config.belderex.keybind_listening");
        }

        KeyMapping key = BeldeRexKeyBindings.toggle();
        Component keyName = key == null
                ? Component.translatable("key.keyboard.unknown")
                : key.getTranslatedKeyMessage();

        return Component.translatable("config.belderex.keybind")
                .append(": ")
                .append(keyName);
    }

    /**
     * Null before init has created the button.
     */
    private void updateKeybindButton() {
        if (keybindButton != null) {
            keybindButton.setMessage(keybindLabel());
        }
    }

    /**
     * Limits the value to 0..1; for example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    private static double clamp01(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }

    /**
     * Slider that maps its 0..1 position to a value between min and max, using label for its text
     * and onApply to store each change.
     */
    private static final class ValueSlider extends AbstractSliderButton {
        private final double min;
        private final double max;
        private final Function<Double, Component> label;
        private final Consumer<Double> onApply;

        private ValueSlider(
                int x,
                int y,
                int width,
                int height,
                double value,
                double min,
                double max,
                Function<Double, Component> label,
                Consumer<Double> onApply
        ) {
            // The label is built from the real value and the position from its scaled form, since
            // the base class keeps a 0..1 position.
            super(x, y, width, height, label.apply(value), toSliderValue(value, min, max));
            this.min = min;
            this.max = max;
            this.label = label;
            this.onApply = onApply;
        }

        @Override
        protected void updateMessage() {
            // Converts the stored position back to the real value before building the label.
            setMessage(label.apply(fromSliderValue(value, min, max)));
        }

        @Override
        protected void applyValue() {
            onApply.accept(fromSliderValue(value, min, max));
        }

        /**
         * Maps a value into 0..1; for example, min 2, max 4 and value 3 give (3 - 2) / 2 = 0.5. An
         * empty or inverted range gives 0.
         */
        private static double toSliderValue(double value, double min, double max) {
            if (max <= min) return 0.0;
            double clamped = Math.max(min, Math.min(max, value));
            return (clamped - min) / (max - min);
        }

        /**
         * Inverse of toSliderValue; for example, position 0.5 with min 2 and max 4 gives 3. The
         * result is clamped to min..max.
         */
        private static double fromSliderValue(double sliderValue, double min, double max) {
            double raw = min + ((max - min) * sliderValue);
            return Math.max(min, Math.min(max, raw));
        }
    }
}
