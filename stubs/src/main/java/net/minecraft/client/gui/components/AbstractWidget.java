// Stand-in for the game's widget base: bounds and a message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x;
    public final int y;
    private Component message;

    protected AbstractWidget(int x, int y, Component message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    /** Host side: the label shown. */
    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }
}
