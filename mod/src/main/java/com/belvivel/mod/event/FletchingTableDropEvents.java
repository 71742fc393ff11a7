/*
 * Empties a fletching table's stored contents when the block is broken on the server. The
 * inventory for that position comes from FletchingInventoryManager for the server level. The first
 * four slots are spawned as item entities and cleared, slot 4 is cleared without dropping, and the
 * manager is then marked dirty.
 */
package com.belvivel.mod.event;

import com.belvivel.mod.inventory.FletchingInventoryManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class FletchingTableDropEvents {

    public static void register() {
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
            Level world = event.getLevel();
            BlockPos pos = event.getPos();
            if (!(event.getState().getBlock() == Blocks.FLETCHING_TABLE)) return;
            if (!(world instanceof ServerLevel serverWorld)) return;

            var inventory = FletchingInventoryManager.get(serverWorld).getInventory(pos);
            // Math.min handles inventories with fewer than four slots, so a size-3 container drops
            // only slots 0 to 2.
            int ingredientSlotsCount = Math.min(4, inventory.getContainerSize());

            for (int i = 0; i < ingredientSlotsCount; i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    // The stack is copied before its slot is emptied below and is spawned at the
                    // block centre.
                    ItemEntity itemEntity = new ItemEntity(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack.copy());
                    // This gives a random horizontal push within ±0.05 and an upward speed between
                    // 0.1 and 0.2.
                    itemEntity.setDeltaMovement(
                        (world.random.nextDouble() - 0.5) * 0.1,
                        world.random.nextDouble() * 0.1 + 0.1,
                        (world.random.nextDouble() - 0.5) * 0.1
                    );
                    world.addFreshEntity(itemEntity);
                    inventory.setItem(i, ItemStack.EMPTY);
                }
            }

            // The slot after the ingredients is cleared without dropping
            if (inventory.getContainerSize() > 4) {
                inventory.setItem(4, ItemStack.EMPTY);
            }

            FletchingInventoryManager.get(serverWorld).setDirty();
        });
    }
}
