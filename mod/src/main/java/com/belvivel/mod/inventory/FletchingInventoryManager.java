/*
 * Persists a 5-slot container for each block position in a level across saves. The get method
 * returns the one per-level instance, and getInventory then lazily creates or returns the
 * container for a position. save writes each position with its non-empty slots, and load rebuilds
 * the same map from that layout. Creating or returning a container does not call setDirty; only
 * removeInventory does here.
 */
package com.belvivel.mod.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 制箭台库存管理器（按方块位置保存 5 格库存）
 */
public class FletchingInventoryManager extends SavedData {
    private final Map<BlockPos, SimpleContainer> inventories = new HashMap<>();

    /**
     * Returns the single per-level instance stored under "belvivel_inventories". It is loaded
     * from disk on first access and created empty if no save exists.
     */
    public static FletchingInventoryManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
            new SavedData.Factory<>(
                FletchingInventoryManager::new,
                (nbt, provider) -> load(nbt, provider),
                null
            ),
            "belvivel_inventories"
        );
    }

    public SimpleContainer getInventory(BlockPos pos) {
        // The first call for a position creates an empty 5-slot container. Later calls return that
        // same instance, so edits made through it are what save later writes.
        return inventories.computeIfAbsent(pos, k -> new SimpleContainer(5));
    }

    public void removeInventory(BlockPos pos) {
        inventories.remove(pos);
        setDirty();
    }

    public static FletchingInventoryManager load(CompoundTag nbt, HolderLookup.Provider provider) {
        FletchingInventoryManager manager = new FletchingInventoryManager();
        // List entries of any type other than compound are not read.
        ListTag list = nbt.getList("Inventories", Tag.TAG_COMPOUND);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag compound = list.getCompound(i);
            // Position is stored as the single packed long from asLong in save, and BlockPos.of
            // unpacks it.
            BlockPos pos = BlockPos.of(compound.getLong("Pos"));
            // Going through getInventory means duplicate Pos entries fill the same container, with
            // later slot entries overwriting earlier ones.
            SimpleContainer inv = manager.getInventory(pos);

            ListTag itemsList = compound.getList("Items", Tag.TAG_COMPOUND);
            for (int j = 0; j < itemsList.size(); j++) {
                CompoundTag itemCompound = itemsList.getCompound(j);
                int slot = itemCompound.getInt("Slot");
                ItemStack stack = ItemStack.parse(provider,
                    itemCompound.getCompound("Item")).orElse(ItemStack.EMPTY);

                // Stacks that fail to parse become EMPTY and are skipped, and slots outside 0 to 4
                // are dropped, so an entry with Slot 7 is ignored.
                if (!stack.isEmpty() && slot >= 0 && slot < inv.getContainerSize()) {
                    inv.setItem(slot, stack);
                }
            }
        }

        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider provider) {
        ListTag list = new ListTag();

        for (Map.Entry<BlockPos, SimpleContainer> entry : inventories.entrySet()) {
            CompoundTag compound = new CompoundTag();
            compound.putLong("Pos", entry.getKey().asLong());

            ListTag itemsList = new ListTag();
            SimpleContainer inv = entry.getValue();

            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack stack = inv.getItem(i);
                // Empty slots are omitted. A position whose slots are all empty is still written
                // with an empty Items list, so it comes back on load.
                if (!stack.isEmpty()) {
                    CompoundTag itemCompound = new CompoundTag();
                    itemCompound.putInt("Slot", i);
                    itemCompound.put("Item", stack.save(provider, new CompoundTag()));
                    itemsList.add(itemCompound);
                }
            }

            compound.put("Items", itemsList);
            list.add(compound);
        }

        nbt.put("Inventories", list);
        return nbt;
    }
}
