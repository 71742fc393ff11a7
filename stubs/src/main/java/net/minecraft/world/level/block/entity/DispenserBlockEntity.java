// Stand-in for Minecraft's DispenserBlockEntity (the game is not served): the nine slots of a
// dispenser.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends BlockEntity implements Container {
    public static final int CONTAINER_SIZE = 9;

    private final ItemStack[] items = new ItemStack[CONTAINER_SIZE];

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return CONTAINER_SIZE;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack.isEmpty() ? ItemStack.EMPTY : stack;
        setChanged();
    }

    /** A random non-empty slot, or -1 when the dispenser is empty. */
    public int getRandomSlot(RandomSource random) {
        // Picks evenly among non-empty slots as Minecraft does, but unpacks no loot table first.
        int chosen = -1;
        int seen = 0;
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty() && random.nextInt(++seen) == 0) chosen = i;
        }
        return chosen;
    }
}
