// Stand-in for Minecraft's AbstractContainerMenu (the game is not served): slots over containers,
// the carried stack, clicks and shift-clicks with the game's merge-then-empty-slot moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * PICKUP: with nothing carried, takes the slot's stack (half for button 1) when mayPickup and
     * calls onTake; with a stack carried, places it (one item for button 1) when mayPlace, merges
     * it into the same item, takes a same-item output into the carried stack, or swaps.
     * QUICK_MOVE: repeats quickMoveStack while it returns a stack of the item still in the slot.
     * Other click types do nothing here.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && slot.getItem().getItem() == moved.getItem() && slot.hasItem()) {
                moved = quickMoveStack(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            pickup(slot, button, player);
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                int amount = button == 1 ? 1 : carried.getCount();
                amount = Math.min(amount, slot.getMaxStackSize(carried));
                slot.setByPlayer(carried.split(amount));
            }
        } else if (carried.isEmpty()) {
            if (slot.mayPickup(player)) {
                int amount = button == 1 ? (inSlot.getCount() + 1) / 2 : inSlot.getCount();
                ItemStack taken = slot.remove(amount);
                setCarried(taken);
                slot.onTake(player, taken);
            }
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            if (slot.mayPlace(carried)) {
                int room = slot.getMaxStackSize(inSlot) - inSlot.getCount();
                int amount = Math.min(room, button == 1 ? 1 : carried.getCount());
                if (amount > 0) {
                    inSlot.grow(amount);
                    carried.shrink(amount);
                    slot.setChanged();
                }
            } else if (slot.mayPickup(player)
                    && inSlot.getCount() + carried.getCount() <= carried.getMaxStackSize()) {
                ItemStack taken = slot.remove(inSlot.getCount());
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        } else if (slot.mayPlace(carried) && slot.mayPickup(player)
                && carried.getCount() <= slot.getMaxStackSize(carried)) {
            ItemStack old = inSlot;
            slot.setByPlayer(carried);
            setCarried(old);
        }
    }

    /**
     * Moves stack into slots [start, end): first merges into slots holding the same item and
     * components (up to their max size), then puts the rest into the first empty slot that
     * accepts it. Both passes honour Slot.mayPlace. The given stack shrinks by what was moved.
     * Returns true if anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                if (target.isEmpty() || !ItemStack.isSameItemSameComponents(stack, target) || !slot.mayPlace(stack)) {
                    continue;
                }
                int max = slot.getMaxStackSize(target);
                int amount = Math.min(stack.getCount(), max - target.getCount());
                if (amount > 0) {
                    target.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int amount = Math.min(stack.getCount(), slot.getMaxStackSize(stack));
                    slot.setByPlayer(stack.split(amount));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** Closing: a carried stack goes back to the player's inventory (or is dropped if full). */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            ItemStack rest = carried;
            carried = ItemStack.EMPTY;
            if (!player.getInventory().add(rest)) {
                player.drop(rest, false);
            }
        }
    }
}
