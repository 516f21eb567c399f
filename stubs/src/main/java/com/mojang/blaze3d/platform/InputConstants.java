// Stand-in for the game's input constants: SDL key codes and the keys the host holds down.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(0);

    public enum Type { KEYBOARD }

    public record Key(int value) {
        public Component getDisplayName() {
            return value == 0 ? Component.translatable("key.keyboard.unknown") : Component.literal("Key " + value);
        }
    }

    public static Key getKey(KeyEvent event) {
        return new Key(event.key());
    }

    public static boolean isKeyDown(int key) {
        return Minecraft.HELD_KEYS.contains(key);
    }
}
