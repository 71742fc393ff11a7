// Stand-in for Cloth Config's AbstractConfigListEntry (Cloth Config is not served): one option on
// a config screen, holding its current value until the screen saves it.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final Class<T> valueClass;
    @Nullable
    private final T defaultValue;
    @Nullable
    private final Consumer<T> saveConsumer;
    private T value;

    protected AbstractConfigListEntry(Component fieldName, Class<T> valueClass, T value,
                                      @Nullable T defaultValue, @Nullable Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.valueClass = valueClass;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    /** The translation key of the field name, or null for literal text. */
    @Nullable
    public String getKey() {
        return fieldName instanceof MutableComponent mutable ? mutable.getKey() : null;
    }

    public T getValue() {
        return value;
    }

    public Optional<T> getDefaultValue() {
        return Optional.ofNullable(defaultValue);
    }

    /** Sets the value as typing it would; a value the field does not accept is refused (false). */
    public boolean setValue(Object newValue) {
        if (!valueClass.isInstance(newValue)) return false;
        T typed = valueClass.cast(newValue);
        if (!accepts(typed)) return false;
        value = typed;
        return true;
    }

    /** Back to the default value, when there is one. */
    public void resetToDefault() {
        if (defaultValue != null) value = defaultValue;
    }

    /** Whether the field accepts the value (a number field checks its bounds). */
    protected boolean accepts(T candidate) {
        return true;
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
