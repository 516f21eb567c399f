// Stand-in for the game's drawable tooltip part.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface ClientTooltipComponent {
    int getWidth(Font font);

    int getHeight(Font font);

    /**
     * Abstract here, while the game gives it a default that returns false.
     */
    boolean showTooltipWithItemInHand();

    void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics);
}
