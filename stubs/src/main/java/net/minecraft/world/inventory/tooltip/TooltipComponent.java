// Stand-in for the game's tooltip image data.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {}
