// Stand-in for Cloth Config's FloatListEntry (Cloth Config is not served): a float field.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class FloatListEntry extends AbstractConfigListEntry<Float> {
    private final float min;
    private final float max;

    public FloatListEntry(Component fieldName, float value, Float defaultValue, float min, float max,
                          Consumer<Float> saveConsumer) {
        super(fieldName, Float.class, value, defaultValue, saveConsumer);
        this.min = min;
        this.max = max;
    }

    /**
     * Both bounds are inclusive and an out-of-range value is refused, where Cloth Config instead
     * shows an error on the field.
     */
    @Override
    protected boolean accepts(Float candidate) {
        return !candidate.isNaN() && candidate >= min && candidate <= max;
    }
}
