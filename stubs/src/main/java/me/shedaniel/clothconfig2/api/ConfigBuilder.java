// Stand-in for Cloth Config's ConfigBuilder (Cloth Config is not served): collects categories in
// the order they are first asked for and builds the config screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final List<ConfigCategory> categories = new ArrayList<>();
    private final ConfigEntryBuilder entryBuilder = ConfigEntryBuilder.create();
    private Screen parent;
    private Component title = Component.empty();
    private Runnable savingRunnable;

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return entryBuilder;
    }

    /** The category with this name, made and added as the last tab when there is none yet. */
    public ConfigCategory getOrCreateCategory(Component categoryKey) {
        for (ConfigCategory category : categories) {
            if (category.getCategoryKey().equals(categoryKey)) return category;
        }
        ConfigCategory category = new ConfigCategory(categoryKey);
        categories.add(category);
        return category;
    }

    public Screen build() {
        return new ClothConfigScreen(parent, title, categories, savingRunnable);
    }
}
