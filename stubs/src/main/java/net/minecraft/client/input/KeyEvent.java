// Stand-in for the game's key event: an SDL key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
