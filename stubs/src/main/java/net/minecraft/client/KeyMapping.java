// Stand-in for the game's key mapping: a bound key that counts clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<Integer, List<KeyMapping>> BY_KEY = new HashMap<>();

    private InputConstants.Key key;
    private int clickCount;

    /**
     * Name, type and category are ignored here, while the game's KeyMapping records the mapping
     * under its name and builds its key from the type.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        key = new InputConstants.Key(keyCode);
        ALL.add(this);
        resetMapping();
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    /**
     * Compares only the key code, where the game's version also checks the input type of the key.
     */
    public boolean matches(KeyEvent event) {
        return event.key() == key.value();
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public static void resetMapping() {
        BY_KEY.clear();
        for (KeyMapping mapping : ALL) {
            BY_KEY.computeIfAbsent(mapping.key.value(), code -> new ArrayList<>()).add(mapping);
        }
    }

    /** Host side: a click on a key counts once on each mapping bound to it. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : BY_KEY.getOrDefault(keyCode, List.of())) {
            mapping.clickCount++;
        }
    }

    public enum Category { MISC }
}
