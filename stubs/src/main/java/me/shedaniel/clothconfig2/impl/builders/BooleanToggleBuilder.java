// Stand-in for Cloth Config's BooleanToggleBuilder (Cloth Config is not served).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.network.chat.Component;

/**
 * Only a default and a save consumer can be set, whereas Cloth Config's builder also takes
 * tooltips and yes/no text.
 */
public class BooleanToggleBuilder {
    private final Component fieldName;
    private final boolean value;
    private Boolean defaultValue;
    private Consumer<Boolean> saveConsumer;

    public BooleanToggleBuilder(Component fieldName, boolean value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return new BooleanListEntry(fieldName, value, defaultValue, saveConsumer);
    }
}
