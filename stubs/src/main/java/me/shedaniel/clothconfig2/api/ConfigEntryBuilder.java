// Stand-in for Cloth Config's ConfigEntryBuilder (Cloth Config is not served): starts entries.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.network.chat.Component;

/**
 * Only four kinds of entry can be started here, whereas Cloth Config's builder also starts text
 * fields, sliders, dropdowns and enum selectors, among others.
 */
public class ConfigEntryBuilder {
    private ConfigEntryBuilder() {
    }

    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public SubCategoryBuilder startSubCategory(Component fieldName) {
        return new SubCategoryBuilder(fieldName);
    }

    public FloatFieldBuilder startFloatField(Component fieldName, float value) {
        return new FloatFieldBuilder(fieldName, value);
    }

    public IntFieldBuilder startIntField(Component fieldName, int value) {
        return new IntFieldBuilder(fieldName, value);
    }

    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }
}
