// Stand-in for Minecraft's Inventory (the game is not served): a player's 36 main slots (0-8 the
// hotbar), 4 armor slots (36-39) and the offhand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final int ARMOR_START = 36;

    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE + 4 + 1];
    public final Player player;
    /** The selected hotbar slot (0-8), the main hand. */
    public int selected;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public static int getSelectionSize() {
        return 9;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    public int getTimesChanged() {
        return timesChanged;
    }

    /** The first empty main slot, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (items[i].isEmpty()) return i;
        }
        return -1;
    }

    /**
     * Puts the stack in: first merged into stacks of the same item and components (the selected
     * slot, the offhand, then main slots 0-35) up to their max size, then into empty main slots.
     * The given stack shrinks by what went in. True if all of it went in.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int[] order = new int[INVENTORY_SIZE + 2];
        order[0] = selected;
        order[1] = SLOT_OFFHAND;
        for (int i = 0; i < INVENTORY_SIZE; i++) order[i + 2] = i;
        for (int slot : order) {
            ItemStack target = items[slot];
            if (stack.isEmpty()) break;
            if (target.isEmpty() || !ItemStack.isSameItemSameComponents(target, stack)) continue;
            int amount = Math.min(stack.getCount(), getMaxStackSize(target) - target.getCount());
            if (amount > 0) {
                target.grow(amount);
                stack.shrink(amount);
            }
        }
        while (!stack.isEmpty()) {
            int free = getFreeSlot();
            if (free < 0) break;
            items[free] = stack.split(Math.min(stack.getCount(), getMaxStackSize(stack)));
        }
        setChanged();
        return stack.isEmpty();
    }

    public ItemStack getArmor(int index) {
        return items[ARMOR_START + index];
    }
}
