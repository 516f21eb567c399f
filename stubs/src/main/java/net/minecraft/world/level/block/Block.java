// Stand-in for the game's block.
package net.minecraft.world.level.block;

public class Block {}
