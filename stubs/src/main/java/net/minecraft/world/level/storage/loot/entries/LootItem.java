// Stand-in for Minecraft's LootItem entry (the game is not served): one stack of an item, passed
// through the entry's functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem {
    private final ItemLike item;
    private final List<LootItemFunction> functions;

    private LootItem(ItemLike item, List<LootItemFunction> functions) {
        this.item = item;
        this.functions = functions;
    }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item);
    }

    public ItemStack createItemStack(LootContext context) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }

    /**
     * Unlike Minecraft's entry builder, this one offers no weight, quality or conditions.
     */
    public static class Builder {
        private final ItemLike item;
        private final List<LootItemFunction> functions = new ArrayList<>();

        private Builder(ItemLike item) {
            this.item = item;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public LootItem build() {
            return new LootItem(item, List.copyOf(functions));
        }
    }
}
