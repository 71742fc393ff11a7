// Stand-in for Minecraft's DispenseItemBehavior (the game is not served): what a dispenser does
// with a stack; returns the stack left.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    DispenseItemBehavior NOOP = (source, stack) -> stack;

    ItemStack dispense(BlockSource source, ItemStack stack);
}
