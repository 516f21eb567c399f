// Stand-in for the game's shulker box block: a dye colour, or null for the undyed box.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class ShulkerBoxBlock extends Block {
    private final DyeColor color;

    public ShulkerBoxBlock(DyeColor color) {
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }
}
