// Stand-in for Cloth Config's IntFieldBuilder (Cloth Config is not served).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import net.minecraft.network.chat.Component;

/**
 * Cloth Config's builder also sets tooltips, an error supplier and a restart requirement, but this
 * one has none of them.
 */
public class IntFieldBuilder {
    private final Component fieldName;
    private final int value;
    private Integer defaultValue;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private Consumer<Integer> saveConsumer;

    public IntFieldBuilder(Component fieldName, int value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public IntFieldBuilder setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public IntFieldBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntFieldBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    public IntFieldBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public IntegerListEntry build() {
        return new IntegerListEntry(fieldName, value, defaultValue, min, max, saveConsumer);
    }
}
