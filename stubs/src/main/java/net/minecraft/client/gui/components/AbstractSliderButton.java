// Stand-in for the game's slider: a position in 0..1.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** Host side: moves the handle as a drag would, within 0..1. */
    public void setValue(double value) {
        this.value = Math.max(0.0, Math.min(1.0, value));
        applyValue();
        updateMessage();
    }
}
