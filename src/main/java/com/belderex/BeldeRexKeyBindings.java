/*
 * Registers one keyboard mapping for the toggle and keeps it in a static field for other code to
 * read.
 */
package com.belderex;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public final class BeldeRexKeyBindings {
    private static KeyMapping toggle;

    private BeldeRexKeyBindings() {}

    public static void init() {
        // Repeated calls keep the first registration.
        if (toggle != null) return;
        toggle = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.belderex.toggle",
                InputConstants.Type.KEYBOARD,
                0,
                KeyMapping.Category.MISC
        ));
    }

    /**
     * Null until init has run.
     */
    public static KeyMapping toggle() {
        return toggle;
    }
}
