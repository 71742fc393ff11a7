/*
 * Maps bare component names to model part file names and to a single custom model number.
 * computeModelData treats the four lists as digits of a mixed-radix number with the feather as the
 * lowest digit. Each combination of 3 feathers, 7 shafts, 12 tips and 16 effect slots thus gets a
 * distinct value from 1 to 4032. The *_FILE maps turn the same bare names into the shorter part
 * file names.
 */
package com.belvivel.mod.arrow;

import java.util.List;
import java.util.Map;

/**
 * Таблицы для маппинга item-ключей на парты моделей.
 *
 * Порядок: feather → shaft → tip → effect
 *
 * modelData = 1 + featherIndex + 3*(shaftIndex + 7*(tipIndex + 12*effectIndex))
 */
public class ArrowVisualData {

    public static final List<String> FEATHERS = List.of(
            "feather", "phantom_membrane", "wheat");

    public static final List<String> SHAFTS = List.of(
            "stick", "blaze_rod", "breeze_rod", "bone", "end_rod", "fishing_rod", "chain");

    public static final List<String> TIPS = List.of(
            "flint", "amethyst_shard", "prismarine_shard", "echo_shard",
            "quartz", "gold_ingot", "copper_ingot", "shulker_shell",
            "iron_ingot", "diamond", "netherite_ingot", "heavy_core");

    /**
     * "none" sits at index 0, so an arrow without an effect keeps the effect term at zero and its
     * number within 1 to 252 (3 × 7 × 12).
     */
    public static final List<String> EFFECTS = List.of(
            "none", "gunpowder", "glowstone_dust", "slime_ball", "honeycomb",
            "ender_pearl", "blaze_powder", "turtle_helmet", "dragon_breath",
            "heart_of_the_sea", "wind_charge", "lapis_lazuli", "torch", "fire_charge", "firework_star", "firework_rocket");

    // ====== Маппинг item-ключ → имя файла парта ======

    public static final Map<String, String> FEATHER_FILE = Map.of(
            "feather", "feather",
            "phantom_membrane", "phantom",
            "wheat", "wheat"
    );

    public static final Map<String, String> SHAFT_FILE = Map.of(
            "stick", "stick",
            "blaze_rod", "blaze",
            "breeze_rod", "breeze",
            "bone", "bone",
            "end_rod", "end_rod",
            "fishing_rod", "fishing_rod",
            "chain", "chain"
    );

    /**
     * Map.ofEntries rejects duplicate keys when the class loads, so each tip name has exactly one
     * file name.
     */
    public static final Map<String, String> TIP_FILE = Map.ofEntries(
            Map.entry("flint", "flint"),
            Map.entry("amethyst_shard", "amethyst"),
            Map.entry("prismarine_shard", "prismarine"),
            Map.entry("echo_shard", "echo"),
            Map.entry("quartz", "quartz"),
            Map.entry("gold_ingot", "gold"),
            Map.entry("copper_ingot", "copper"),
            Map.entry("shulker_shell", "shulker_shell"),
            Map.entry("iron_ingot", "iron"),
            Map.entry("diamond", "diamond"),
            Map.entry("netherite_ingot", "netherite"),
            Map.entry("heavy_core", "heavy_core")
    );

    /**
     * There is no entry for "none", because an arrow without an effect has no effect part to look
     * up.
     */
    public static final Map<String, String> EFFECT_FILE = Map.ofEntries(
            Map.entry("gunpowder", "gunpowder"),
            Map.entry("glowstone_dust", "glowstone"),
            Map.entry("slime_ball", "slime"),
            Map.entry("honeycomb", "honeycomb"),
            Map.entry("ender_pearl", "ender_pearl"),
            Map.entry("blaze_powder", "blaze_powder"),
            Map.entry("turtle_helmet", "turtle_helmet"),
            Map.entry("dragon_breath", "dragon_breath"),
            Map.entry("heart_of_the_sea", "heart_of_sea"),
            Map.entry("wind_charge", "wind_charge"),
            Map.entry("lapis_lazuli", "lapis"),
            Map.entry("torch", "torch"),
            Map.entry("fire_charge", "fire_charge"),
            Map.entry("firework_star", "firework_star"),
            Map.entry("firework_rocket", "firework_rocket")
    );

    /** Вычисляет modelData по индексам компонентов. */
    public static int computeModelData(String feather, String shaft, String tip, String effect) {
        // Names must be bare, such as "feather" or "gold_ingot"; a namespaced "minecraft:feather"
        // is not in the list and leads to the exception below.
        int f = FEATHERS.indexOf(feather);
        int s = SHAFTS.indexOf(shaft);
        int t = TIPS.indexOf(tip);
        // Null and empty effects both count as "none" at index 0; the other three components get
        // no such fallback.
        int e = EFFECTS.indexOf(effect != null && !effect.isEmpty() ? effect : "none");
        if (f < 0 || s < 0 || t < 0 || e < 0) {
            throw new IllegalArgumentException(
                "Неизвестный компонент стрелы: feather=" + feather +
                " shaft=" + shaft + " tip=" + tip + " effect=" + effect);
        }
        // Example: phantom_membrane (1), bone (3), diamond (9) and gunpowder (1) give 1 + 1 + 3 ×
        // (3 + 7 × (9 + 12 × 1)) = 452. Each multiplier is a list size, so appending to EFFECTS
        // keeps existing numbers, while growing FEATHERS, SHAFTS or TIPS shifts most of them.
        return 1 + f + FEATHERS.size() * (s + SHAFTS.size() * (t + TIPS.size() * e));
    }
}
