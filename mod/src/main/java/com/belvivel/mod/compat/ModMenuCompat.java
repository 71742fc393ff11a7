/*
 * Gives Mod Menu a factory that builds the mod's config screen from the parent screen it supplies.
 */
package com.belvivel.mod.compat;

import com.belvivel.mod.config.ModConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuCompat implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> ModConfigScreen.create(parent);
    }
}
