// Stand-in for Cloth Config's ClothConfigScreen (Cloth Config is not served): the built screen.
// Entries can be found by their translation key and edited; save() stores every entry through its
// save consumer, then runs the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import javax.annotation.Nullable;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    @Nullable
    private final Screen parent;
    private final List<ConfigCategory> categories;
    @Nullable
    private final Runnable savingRunnable;

    public ClothConfigScreen(@Nullable Screen parent, Component title, List<ConfigCategory> categories,
                             @Nullable Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    @Nullable
    public Screen getParentScreen() {
        return parent;
    }

    /** The tabs, in order. */
    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The entry (in any category or group) whose name has this translation key, or null. */
    @Nullable
    public AbstractConfigListEntry<?> getEntry(String key) {
        for (ConfigCategory category : categories) {
            AbstractConfigListEntry<?> found = find(category.getEntries(), key);
            if (found != null) return found;
        }
        return null;
    }

    /** Edits the entry's value; false when the field refuses it. */
    public boolean setValue(String key, Object value) {
        AbstractConfigListEntry<?> entry = getEntry(key);
        if (entry == null) throw new IllegalArgumentException("No config entry " + key);
        return entry.setValue(value);
    }

    public void save() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) entry.save();
        }
        if (savingRunnable != null) savingRunnable.run();
    }

    @Nullable
    private static AbstractConfigListEntry<?> find(List<AbstractConfigListEntry<?>> entries, String key) {
        for (AbstractConfigListEntry<?> entry : entries) {
            if (key.equals(entry.getKey())) return entry;
            if (entry instanceof SubCategoryListEntry group) {
                AbstractConfigListEntry<?> found = find(group.getEntries(), key);
                if (found != null) return found;
            }
        }
        return null;
    }
}
