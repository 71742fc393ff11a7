/*
 * Describes how REI draws one fletching recipe. It takes the category name from the vanilla
 * fletching table translation key, shows the block in class_2246.field_16331 as its icon, and lays
 * out four input slots, an arrow and one output slot in a single row. setupDisplay reads, by
 * position, the inputs and outputs that BelvivelReiPlugin stored in each BelvivelReiDisplay.
 */
package com.belvivel.mod.compat.rei;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.minecraft.class_2246;
import net.minecraft.class_2561;

public class BelvivelReiCategory implements DisplayCategory<BelvivelReiDisplay> {
    @Override
    public CategoryIdentifier<BelvivelReiDisplay> getCategoryIdentifier() {
        return BelvivelReiDisplay.CATEGORY;
    }

    @Override
    public class_2561 getTitle() {
        return class_2561.method_43471("block.minecraft.fletching_table");
    }

    @Override
    public Renderer getIcon() {
        return EntryStacks.of(class_2246.field_16331);
    }

    @Override
    public List<Widget> setupDisplay(BelvivelReiDisplay display, Rectangle bounds) {
        List<Widget> widgets = new ArrayList<>();
        // All widgets are placed relative to a point 10 pixels in from the top-left corner of the
        // bounds REI gives this recipe.
        Point startPoint = new Point(bounds.getMinX() + 10, bounds.getMinY() + 10);

        // 背景与基础组件
        widgets.add(Widgets.createRecipeBase(bounds));
        
        // 输入槽位
        widgets.add(Widgets.createSlot(new Point(startPoint.x, startPoint.y)).entries(display.getInputEntries().size() > 0 ? display.getInputEntries().get(0) : EntryIngredient.empty()).markInput());
        // Each slot checks the list size first, so a display with fewer inputs shows an empty slot
        // instead of reading past the end of the list.
        widgets.add(Widgets.createSlot(new Point(startPoint.x + 20, startPoint.y)).entries(display.getInputEntries().size() > 1 ? display.getInputEntries().get(1) : EntryIngredient.empty()).markInput());
        // Slot 2 is the tip and slot 3 the effect or potion, matching the order built in
        // BelvivelReiPlugin.
        widgets.add(Widgets.createSlot(new Point(startPoint.x + 40, startPoint.y)).entries(display.getInputEntries().size() > 2 ? display.getInputEntries().get(2) : EntryIngredient.empty()).markInput());
        // Slots sit 20 pixels apart, at x offsets 10, 30, 50 and 70 from the left edge of the
        // bounds; the arrow follows at 95 and the output slot at 120.
        widgets.add(Widgets.createSlot(new Point(startPoint.x + 60, startPoint.y)).entries(display.getInputEntries().size() > 3 ? display.getInputEntries().get(3) : EntryIngredient.empty()).markInput());
        
        // 制作指示箭头
        widgets.add(Widgets.createArrow(new Point(startPoint.x + 85, startPoint.y)));
        
        // 输出槽位
        widgets.add(Widgets.createSlot(new Point(startPoint.x + 110, startPoint.y)).entries(display.getOutputEntries().size() > 0 ? display.getOutputEntries().get(0) : EntryIngredient.empty()).markOutput());

        return widgets;
    }

    @Override
    public int getDisplayHeight() {
        // A height of 50 pixels fits the 10-pixel top offset plus the single row of slots.
        return 50;
    }
}
