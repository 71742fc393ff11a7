/*
 * Finds the stack a player drawing a bow would shoot: the hand not holding the bow first, then
 * inventory slots in order. Returns ItemStack.EMPTY when the player is null, not using an item, or
 * not using a bow.
 */
package com.belvivel.mod.client.render;

import com.belvivel.mod.registry.ModRegistries;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

public final class NockedArrowResolver {
    private NockedArrowResolver() {
    }

    public static ItemStack resolve(Player player) {
        if (player == null || !player.isUsingItem() || !(player.getUseItem().getItem() instanceof BowItem)) {
            return ItemStack.EMPTY;
        }

        ItemStack active = player.getUseItem();
        boolean activeIsMainHand = player.getUsedItemHand() == InteractionHand.MAIN_HAND;
        // Picks the opposite hand from the one holding the bow.
        ItemStack offhand = activeIsMainHand ? player.getOffhandItem() : player.getMainHandItem();
        if (isUsableArrow(offhand)) {
            return offhand;
        }

        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // The identity check skips the bow's own stack; the first usable stack in slot order
            // wins.
            if (!stack.isEmpty() && stack != active && isUsableArrow(stack)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    private static boolean isUsableArrow(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        // The registered custom arrow is accepted directly, whether or not its item is an
        // ArrowItem.
        if (stack.getItem() == ModRegistries.CUSTOM_ARROW.get()) {
            return true;
        }
        return stack.getItem() instanceof ArrowItem;
    }
}
