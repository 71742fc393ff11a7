// Stand-in for Minecraft's loot table loading (the game is not served): a table is made empty the
// first time it is asked for, then LootTableLoadEvent lets handlers fill it.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable getLootTable(ResourceLocation id) {
        return tables.computeIfAbsent(id, key -> NeoForge.EVENT_BUS.post(new LootTableLoadEvent(key, new LootTable())).getTable());
    }
}
