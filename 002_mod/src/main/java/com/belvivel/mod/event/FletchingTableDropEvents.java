package com.belvivel.mod.event;

import com.belvivel.mod.inventory.FletchingInventoryManager;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_3218;

public class FletchingTableDropEvents {

    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Only this block type is handled, and only on a server world, which the inventory
            // manager needs.
            if (!(state.method_26204() == class_2246.field_16331)) return;
            if (!(world instanceof class_3218 serverWorld)) return;

            var inventory = FletchingInventoryManager.get(serverWorld).getInventory(pos);
            // Caps at four ingredient slots without indexing past a smaller inventory.
            int ingredientSlotsCount = Math.min(4, inventory.method_5439());

            for (int i = 0; i < ingredientSlotsCount; i++) {
                class_1799 stack = inventory.method_5438(i);
                if (!stack.method_7960()) {
                    // A copy drops at the block centre, then the slot is emptied so the item isn't
                    // kept twice.
                    class_1542 itemEntity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack.method_7972());
                    // A draw r gives horizontal (r - 0.5) * 0.1, e.g. r = 0.8 gives 0.03.
                    itemEntity.method_18800(
                        (world.field_9229.method_43058() - 0.5) * 0.1,
                        world.field_9229.method_43058() * 0.1 + 0.1,
                        (world.field_9229.method_43058() - 0.5) * 0.1
                    );
                    world.method_8649(itemEntity);
                    inventory.method_5447(i, class_1799.field_8037);
                }
            }

            // The slot after the ingredients is cleared without dropping
            if (inventory.method_5439() > 4) {
                inventory.method_5447(4, class_1799.field_8037);
            }

            // Called once, after every slot change above.
            FletchingInventoryManager.get(serverWorld).method_80();
        });
    }
}
