// Stand-in for Cloth Config's SubCategoryListEntry (Cloth Config is not served): a group of
// entries shown under one heading; saving it saves each of them.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

@SuppressWarnings("rawtypes")
public class SubCategoryListEntry extends AbstractConfigListEntry<List> {
    private final List<AbstractConfigListEntry<?>> entries;

    public SubCategoryListEntry(Component categoryName, List<AbstractConfigListEntry<?>> entries) {
        super(categoryName, List.class, List.copyOf(entries), null, null);
        this.entries = List.copyOf(entries);
    }

    public List<AbstractConfigListEntry<?>> getEntries() {
        return entries;
    }

    @Override
    protected boolean accepts(List candidate) {
        // The group's contents are fixed once built
        return false;
    }

    @Override
    public void save() {
        for (AbstractConfigListEntry<?> entry : entries) entry.save();
    }
}
