// Stand-in for Fabric API's key mapping helper; a KeyMapping joins the game's lookup when it is made.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }
}
