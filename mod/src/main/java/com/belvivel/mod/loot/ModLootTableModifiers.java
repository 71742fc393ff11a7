/*
 * Listens for loot tables as they load and gives the village fletcher chest one extra pool holding
 * the custom arrow item with the random arrow function.
 */
package com.belvivel.mod.loot;

import com.belvivel.mod.registry.ModRegistries;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;

/**
 * Adds random custom arrows to the village fletcher's chest.
 */
public class ModLootTableModifiers {
    private static final ResourceLocation VILLAGE_FLETCHER = ResourceLocation.withDefaultNamespace("chests/village/village_fletcher");

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // Every other table passes through unchanged.
        if (!VILLAGE_FLETCHER.equals(event.getName())) return;
        // The pool keeps the builder's default of one roll, and the entry has no count function,
        // so each such chest gets one extra, fully random arrow.
        event.getTable().addPool(LootPool.lootPool()
                .add(LootItem.lootTableItem(ModRegistries.CUSTOM_ARROW.get())
                        .apply(() -> new ModLootFunctions.RandomCustomArrowFunction(Optional.empty())))
                .build());
    }
}
