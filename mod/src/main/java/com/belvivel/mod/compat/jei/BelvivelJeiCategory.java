/*
 * Describes how the fletching recipe category appears in JEI: a 116 by 54 panel with a fletching
 * table icon and the vanilla fletching table title, bound to the recipe type the plugin declares.
 * The plugin builds it once with JEI's GUI helper. JEI then calls setRecipe for each recipe to
 * place four input slots and one output slot on the panel.
 */
package com.belvivel.mod.compat.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class BelvivelJeiCategory implements IRecipeCategory<BelvivelJeiRecipe> {
    private final IDrawable background;
    private final IDrawable icon;

    public BelvivelJeiCategory(IGuiHelper guiHelper) {
        IDrawableStatic bgDrawable;
        // If building the textured drawable throws, a blank drawable of the same 116 by 54 size
        // stands in, so the background still matches getWidth and getHeight.
        try {
            bgDrawable = guiHelper.drawableBuilder(
                    ResourceLocation.parse("belvivel_expanded:textures/gui/jei/fletching_bg.png"),
                    0, 0, 116, 54
            ).setTextureSize(116, 54).build();
        } catch (Exception e) {
            bgDrawable = guiHelper.createBlankDrawable(116, 54);
        }
        this.background = bgDrawable;
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(Blocks.FLETCHING_TABLE));
    }
    public RecipeType<BelvivelJeiRecipe> getRecipeType() {
        return BelvivelJeiPlugin.RECIPE_TYPE;
    }
    @Override
    public Component getTitle() {
        return Component.translatable("block.minecraft.fletching_table");
    }
    @Override
    public IDrawable getBackground() {
        return background;
    }
    @Override
    public IDrawable getIcon() {
        return icon;
    }
    @Override
    public int getWidth() {
        return 116;
    }
    @Override
    public int getHeight() {
        return 54;
    }

    @Override
    public void draw(BelvivelJeiRecipe recipe, IRecipeSlotsView slotsView, GuiGraphics context, double mouseX, double mouseY) {
        background.draw(context, 0, 0);
    }
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BelvivelJeiRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 18).addItemStack(recipe.feather);
        builder.addSlot(RecipeIngredientRole.INPUT, 22, 18).addItemStack(recipe.shaft);
        builder.addSlot(RecipeIngredientRole.INPUT, 40, 18).addItemStack(recipe.tip);
        // A recipe whose effect is empty, such as the base arrow recipes, gets an empty effect
        // slot.
        builder.addSlot(RecipeIngredientRole.INPUT, 58, 18).addItemStack(
                recipe.effect.isEmpty() ? ItemStack.EMPTY : recipe.effect
        );
        builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 18).addItemStack(recipe.result);
    }
}
