// Stand-in for Minecraft's ItemCost (the game is not served): what a villager trade asks for.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class ItemCost {
    private final Item item;
    private final int count;

    public ItemCost(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public ItemCost(ItemLike item) {
        this(item, 1);
    }

    public Item item() {
        return item;
    }

    public int count() {
        return count;
    }

    /** A new stack of the item and count. */
    public ItemStack itemStack() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return "ItemCost[" + count + " " + item + "]";
    }
}
