// Stand-in for the game's screen: a title, a size and its widgets; key 41 closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    protected int width;
    protected int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Host side: lays the screen out anew at the given size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Host side: the widgets in the order added. */
    public List<AbstractWidget> widgets() {
        return widgets;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    /**
     * Only this one key is handled here, while the game's version also checks shouldCloseOnEsc and
     * handles focus navigation keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 41) {
            onClose();
            return true;
        }
        return false;
    }

    /**
     * Draws only each widget's message as text, not the widgets themselves as the game does.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : widgets) {
            graphics.text(font, widget.getMessage(), widget.x, widget.y, 0xFFFFFFFF, true);
        }
    }
}
