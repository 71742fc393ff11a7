/*
 * Declares two custom statistic ids and registers them while the custom-stat registry is being
 * built; register must be called with the mod event bus so that onRegister receives the registry
 * events.
 */
package com.belvivel.mod.stat;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * 自定义统计项
 */
public class ModStats {
    public static final ResourceLocation ARROWS_CRAFTED = ResourceLocation.parse("belvivel_expanded:arrows_crafted");
    public static final ResourceLocation UNIQUE_COMBOS_CRAFTED = ResourceLocation.parse("belvivel_expanded:unique_combos_crafted");

    public static void register(final IEventBus modEventBus) {
        modEventBus.addListener(ModStats::onRegister);
    }

    /**
     * The event fires for every registry, so the key check keeps these entries in the custom-stat
     * registry only; each id is registered as both key and value, and Stats.CUSTOM.get then
     * creates the stat with the default formatter.
     */
    private static void onRegister(RegisterEvent event) {
        if (event.getRegistryKey().equals(Registries.CUSTOM_STAT)) {
            Registry.register(BuiltInRegistries.CUSTOM_STAT, ARROWS_CRAFTED, ARROWS_CRAFTED);
            Registry.register(BuiltInRegistries.CUSTOM_STAT, UNIQUE_COMBOS_CRAFTED, UNIQUE_COMBOS_CRAFTED);
            Stats.CUSTOM.get(ARROWS_CRAFTED, StatFormatter.DEFAULT);
            Stats.CUSTOM.get(UNIQUE_COMBOS_CRAFTED, StatFormatter.DEFAULT);
        }
    }
}
