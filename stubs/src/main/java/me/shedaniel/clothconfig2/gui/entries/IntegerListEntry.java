// Stand-in for Cloth Config's IntegerListEntry (Cloth Config is not served): an int field.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class IntegerListEntry extends AbstractConfigListEntry<Integer> {
    private final int min;
    private final int max;

    public IntegerListEntry(Component fieldName, int value, Integer defaultValue, int min, int max,
                            Consumer<Integer> saveConsumer) {
        super(fieldName, Integer.class, value, defaultValue, saveConsumer);
        this.min = min;
        this.max = max;
    }

    /**
     * Both bounds are inclusive and an out-of-range value is refused, where Cloth Config instead
     * shows an error on the field.
     */
    @Override
    protected boolean accepts(Integer candidate) {
        return candidate >= min && candidate <= max;
    }
}
