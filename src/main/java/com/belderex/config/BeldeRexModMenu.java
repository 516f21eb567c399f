/*
 * Gives Mod Menu a factory that opens the settings screen over the given parent screen, editing
 * the shared config.
 */
package com.belderex.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class BeldeRexModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new BeldeRexConfigScreen(parent, BeldeRexConfigManager.get());
    }
}
