// Stand-in for Minecraft's LootPool (the game is not served): each roll picks one entry, weighted
// equally, and the entry makes its stack.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public class LootPool {
    private final List<LootItem> entries;
    private final int rolls;

    private LootPool(List<LootItem> entries, int rolls) {
        this.entries = entries;
        this.rolls = rolls;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        for (int i = 0; i < rolls && !entries.isEmpty(); i++) {
            // Each roll picks an entry uniformly, while Minecraft picks in proportion to entry
            // weight and adds luck-scaled bonus rolls.
            output.accept(entries.get(context.getRandom().nextInt(entries.size())).createItemStack(context));
        }
    }

    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();
        private int rolls = 1;

        /**
         * This takes a fixed count, while Minecraft's setRolls takes a number provider.
         */
        public Builder setRolls(int rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(List.copyOf(entries), rolls);
        }
    }
}
