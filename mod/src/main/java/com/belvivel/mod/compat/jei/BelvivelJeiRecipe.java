/*
 * Holds the five stacks of one fletching recipe as JEI shows it: three part inputs, an effect that
 * may be empty, and the result.
 */
package com.belvivel.mod.compat.jei;

import net.minecraft.world.item.ItemStack;

public class BelvivelJeiRecipe {
    public final ItemStack feather;
    public final ItemStack shaft;
    public final ItemStack tip;
    public final ItemStack effect;
    public final ItemStack result;
    public BelvivelJeiRecipe(ItemStack feather, ItemStack shaft, ItemStack tip, ItemStack effect, ItemStack result) {
        this.feather = feather;
        this.shaft = shaft;
        this.tip = tip;
        this.effect = effect;
        this.result = result;
    }
}
