/*
 * Registers the fletching recipes with JEI: it declares the recipe type, adds the category, makes
 * the fletching table its catalyst and fills the category with recipes built from the part lists
 * in RecipeBuilder. JEI calls the registration methods itself, and the category and the recipes
 * are tied together only through RECIPE_TYPE. Every custom arrow stack maps to one subtype and
 * gets an info entry.
 */
package com.belvivel.mod.compat.jei;

import com.belvivel.mod.compat.RecipeBuilder;
import com.belvivel.mod.registry.ModRegistries;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

@JeiPlugin
public class BelvivelJeiPlugin implements IModPlugin {
    /**
     * Shared with BelvivelJeiCategory.getRecipeType, which is how JEI matches the recipes added
     * below to that category.
     */
    public static final RecipeType<BelvivelJeiRecipe> RECIPE_TYPE =
            RecipeType.create("belvivel_expanded", "fletching", BelvivelJeiRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.parse("belvivel_expanded:jei_plugin");
    }
    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new BelvivelJeiCategory(guiHelper));
    }
    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Every custom arrow stack reports the same subtype
        registration.registerSubtypeInterpreter(ModRegistries.CUSTOM_ARROW.get(),
                (itemStack, context) -> "default"
        );
    }
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        List<BelvivelJeiRecipe> recipes = buildAllRecipes();
        registration.addRecipes(RECIPE_TYPE, recipes);
        ItemStack baseArrow = new ItemStack(ModRegistries.CUSTOM_ARROW.get());
        // Attaches the translated custom arrow name as an info entry for the plain custom arrow
        // stack.
        registration.addIngredientInfo(
                List.of(baseArrow),
                VanillaTypes.ITEM_STACK,
                Component.translatable("item.belvivel_expanded.custom_arrow")
        );
    }
    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(Blocks.FLETCHING_TABLE), RECIPE_TYPE);
    }

    /**
     * Builds one vanilla arrow recipe first. Then, for every feather, shaft and tip combination,
     * it adds a base recipe with an empty effect slot, one recipe per effect and one per potion,
     * so the list holds 1 + F·S·T·(1 + E + P) entries. With 2 feathers, 2 shafts, 2 tips, 3
     * effects and 4 potions that is 1 + 8 × 8 = 65. Results come from RecipeBuilder by the same
     * list indexes.
     */
    private static List<BelvivelJeiRecipe> buildAllRecipes() {
        List<BelvivelJeiRecipe> recipes = new ArrayList<>();
        recipes.add(new BelvivelJeiRecipe(
                new ItemStack(Items.FEATHER),
                new ItemStack(Items.STICK),
                new ItemStack(Items.FLINT),
                ItemStack.EMPTY,
                new ItemStack(Items.ARROW, 3)
        ));
        int fSize = RecipeBuilder.FEATHERS.size();
        int sSize = RecipeBuilder.SHAFTS.size();
        int tSize = RecipeBuilder.TIPS.size();
        int eSize = RecipeBuilder.EFFECTS.size();
        for (int f = 0; f < fSize; f++) {
            for (int s = 0; s < sSize; s++) {
                for (int t = 0; t < tSize; t++) {
                    // These three stacks are created once per combination and shared by the base,
                    // effect and potion recipes that follow.
                    ItemStack feather = new ItemStack(RecipeBuilder.FEATHERS.get(f));
                    ItemStack shaft = new ItemStack(RecipeBuilder.SHAFTS.get(s));
                    ItemStack tip = new ItemStack(RecipeBuilder.TIPS.get(t));
                    recipes.add(new BelvivelJeiRecipe(
                            feather, shaft, tip,
                            ItemStack.EMPTY,
                            RecipeBuilder.getBase(f, s, t)
                    ));
                    for (int e = 0; e < eSize; e++) {
                        ItemStack effect = new ItemStack(RecipeBuilder.EFFECTS.get(e));
                        recipes.add(new BelvivelJeiRecipe(
                                feather, shaft, tip, effect,
                                RecipeBuilder.getWithEffect(f, s, t, e)
                        ));
                    }
                    // Potions take their effect-slot stack from RecipeBuilder.getPotionIngredient
                    // instead of wrapping a list entry in a new stack like the effects above.
                    for (int p = 0; p < RecipeBuilder.POTIONS.size(); p++) {
                        recipes.add(new BelvivelJeiRecipe(
                                feather, shaft, tip,
                                RecipeBuilder.getPotionIngredient(p),
                                RecipeBuilder.getWithPotion(f, s, t, p)
                        ));
                    }
                }
            }
        }
        return recipes;
    }
}
