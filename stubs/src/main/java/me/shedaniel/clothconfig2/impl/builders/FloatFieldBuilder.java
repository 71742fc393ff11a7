// Stand-in for Cloth Config's FloatFieldBuilder (Cloth Config is not served).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.FloatListEntry;
import net.minecraft.network.chat.Component;

/**
 * Cloth Config's builder also sets tooltips, an error supplier and a restart requirement, but this
 * one has none of them.
 */
public class FloatFieldBuilder {
    private final Component fieldName;
    private final float value;
    private Float defaultValue;
    private float min = -Float.MAX_VALUE;
    private float max = Float.MAX_VALUE;
    private Consumer<Float> saveConsumer;

    public FloatFieldBuilder(Component fieldName, float value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public FloatFieldBuilder setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FloatFieldBuilder setMin(float min) {
        this.min = min;
        return this;
    }

    public FloatFieldBuilder setMax(float max) {
        this.max = max;
        return this;
    }

    public FloatFieldBuilder setSaveConsumer(Consumer<Float> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FloatListEntry build() {
        return new FloatListEntry(fieldName, value, defaultValue, min, max, saveConsumer);
    }
}
