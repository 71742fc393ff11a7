// Stand-in for Minecraft's Stats (the game is not served): the custom stat type.
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM =
            new StatType<>(BuiltInRegistries.CUSTOM_STAT, Component.translatable("stat_type.minecraft.custom"));

    private Stats() {
    }
}
