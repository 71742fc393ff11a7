/*
 * Holds one fletching recipe's input and output ingredient lists for REI and ties them to the
 * belvivel_expanded:fletching category that BelvivelReiCategory draws.
 */
package com.belvivel.mod.compat.rei;

import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.basic.BasicDisplay;
import me.shedaniel.rei.api.common.entry.EntryIngredient;

import net.minecraft.class_2960;

public class BelvivelReiDisplay extends BasicDisplay {
    public static final CategoryIdentifier<BelvivelReiDisplay> CATEGORY = CategoryIdentifier.of(class_2960.method_60655("belvivel_expanded", "fletching"));

    /**
     * Inputs are read by position: feather, shaft, tip, then effect or potion.
     */
    public BelvivelReiDisplay(List<EntryIngredient> inputs, List<EntryIngredient> outputs) {
        super(inputs, outputs);
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return CATEGORY;
    }
}
