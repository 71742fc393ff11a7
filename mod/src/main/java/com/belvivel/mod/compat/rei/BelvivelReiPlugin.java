/*
 * Feeds REI the fletching recipes. It registers the category with its workstation, swaps the bare
 * custom arrow entry in the item list for one preset combination, and registers one display per
 * recipe. Displays are built once from the RecipeBuilder lists and kept in a static cache, so
 * later registerDisplays calls reuse the same list.
 */
package com.belvivel.mod.compat.rei;

import com.belvivel.mod.compat.RecipeBuilder;
import com.belvivel.mod.registry.ModRegistries;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.client.registry.entry.EntryRegistry;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;

public class BelvivelReiPlugin implements REIClientPlugin {
    /**
     * Static, so it outlives plugin instances; after the first build, changes to the RecipeBuilder
     * lists are not picked up.
     */
    private static List<BelvivelReiDisplay> CACHED_DISPLAYS = null;

    @Override
    public void registerCategories(CategoryRegistry registry) {
        registry.add(new BelvivelReiCategory());
        // Makes the block in class_2246.field_16331 the workstation for this category.
        registry.addWorkstations(BelvivelReiDisplay.CATEGORY, EntryStacks.of(new class_1799(class_2246.field_16331)));
    }

    @Override
    public void registerEntries(EntryRegistry registry) {
        // 移除未配置的自定义箭头条目，改为在原版箭头之后显示一个预设组合
        registry.removeEntry(EntryStacks.of(new class_1799(ModRegistries.CUSTOM_ARROW)));
        // The preset uses indices 1, 4 and 9 into FEATHERS, SHAFTS and TIPS, in the order
        // buildAllDisplays passes to getBase. It is placed after the entry for the item that the
        // first fixed display outputs.
        registry.addEntryAfter(
            EntryStacks.of(new class_1799(class_1802.field_8107)), 
            EntryStacks.of(RecipeBuilder.getBase(1, 4, 9))
        );
    }

    @Override
    public void registerDisplays(DisplayRegistry registry) {
        // Builds only on the first call; every later call re-adds the cached displays.
        if (CACHED_DISPLAYS == null) {
            CACHED_DISPLAYS = buildAllDisplays();
        }
        CACHED_DISPLAYS.forEach(registry::add);
    }

    /**
     * Adds one fixed display, then for each feather, shaft and tip index triple except (0,0,0)
     * adds a base display plus one display per effect and one per potion. With 3 feathers, 2
     * shafts, 4 tips, 5 effects and 2 potions, that is 1 + (24 - 1) × (1 + 5 + 2) = 185 displays.
     */
    private static List<BelvivelReiDisplay> buildAllDisplays() {
        List<BelvivelReiDisplay> list = new ArrayList<>();
        
        // 原版箭头合成
        list.add(new BelvivelReiDisplay(
            List.of(
                EntryIngredient.of(EntryStacks.of(new class_1799(class_1802.field_8153))),
                EntryIngredient.of(EntryStacks.of(new class_1799(class_1802.field_8600))),
                EntryIngredient.of(EntryStacks.of(new class_1799(class_1802.field_8145))),
                EntryIngredient.empty()
            ),
            List.of(EntryIngredient.of(EntryStacks.of(new class_1799(class_1802.field_8107))))
        ));
        
        // Sizes are read once before the loops; an empty FEATHERS, SHAFTS or TIPS list leaves only
        // the fixed display.
        int fSize = RecipeBuilder.FEATHERS.size();
        int sSize = RecipeBuilder.SHAFTS.size();
        int tSize = RecipeBuilder.TIPS.size();
        int eSize = RecipeBuilder.EFFECTS.size();
        int pSize = RecipeBuilder.POTIONS.size();
        
        for (int f = 0; f < fSize; f++) {
            for (int s = 0; s < sSize; s++) {
                // The (0,0,0) triple is skipped along with its effect and potion variants; the
                // fixed display above uses its own items rather than getBase(0,0,0).
                for (int t = 0; t < tSize; t++) {
                    // 跳过索引全为 0 的组合
                    if (f == 0 && s == 0 && t == 0) continue;

                    // 基础合成
                    list.add(new BelvivelReiDisplay(
                        List.of(
                            EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.FEATHERS.get(f)))),
                            EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.SHAFTS.get(s)))),
                            EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.TIPS.get(t)))),
                            EntryIngredient.empty()
                        ),
                        List.of(EntryIngredient.of(EntryStacks.of(RecipeBuilder.getBase(f, s, t))))
                    ));

                    // 效果合成：直接将效果物品加入输入列表
                    for (int e = 0; e < eSize; e++) {
                        list.add(new BelvivelReiDisplay(
                            List.of(
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.FEATHERS.get(f)))),
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.SHAFTS.get(s)))),
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.TIPS.get(t)))),
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.EFFECTS.get(e))))
                            ),
                            List.of(EntryIngredient.of(EntryStacks.of(RecipeBuilder.getWithEffect(f, s, t, e))))
                        ));
                    }

                    // 药水合成：直接使用特定的药水物品，并将其加入输入列表
                    for (int p = 0; p < pSize; p++) {
                        // The potion input comes from getPotionIngredient(p) and is passed
                        // straight to EntryStacks.of, unlike the other inputs, which are wrapped
                        // in a new class_1799.
                        list.add(new BelvivelReiDisplay(
                            List.of(
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.FEATHERS.get(f)))),
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.SHAFTS.get(s)))),
                                EntryIngredient.of(EntryStacks.of(new class_1799(RecipeBuilder.TIPS.get(t)))),
                                EntryIngredient.of(EntryStacks.of(RecipeBuilder.getPotionIngredient(p)))
                            ),
                            List.of(EntryIngredient.of(EntryStacks.of(RecipeBuilder.getWithPotion(f, s, t, p))))
                        ));
                    }
                }
            }
        }
        return list;
    }
}
