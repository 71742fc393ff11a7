// Stand-in for Cloth Config's SubCategoryBuilder (Cloth Config is not served): collects the
// entries of a group; build() takes those added so far.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.network.chat.Component;

public class SubCategoryBuilder {
    private final Component categoryName;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    public SubCategoryBuilder(Component categoryName) {
        this.categoryName = categoryName;
    }

    public boolean add(AbstractConfigListEntry<?> entry) {
        return entries.add(entry);
    }

    public SubCategoryListEntry build() {
        return new SubCategoryListEntry(categoryName, entries);
    }
}
